/*
 * Wires the views of the inflated extras layout into AppExtraFragment's fields, then clears them
 * again. bind looks up each id through the ButterKnife finder and casts the found view to the
 * field's declared type. unbind nulls the same twenty-four fields, so the fragment keeps no
 * references to a discarded view hierarchy. Both methods must stay in step with the @Bind
 * annotations in the fragment: a field added there needs a find-and-cast pair here and a matching
 * null assignment below.
 */
package co.solrotix.talkpseudo.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import co.solrotix.talkpseudo.R;

/**
 * T is bounded by AppExtraFragment, so a subclass can reuse this binder. The target's fields are
 * package-private, which lets this class in the same package assign them directly.
 */
public class AppExtraFragment$$ViewBinder<T extends AppExtraFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root view that onCreateView passes to ButterKnife.bind. The single local view is
   * reused for every lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the layout. castView then fails if the
    // widget type does not match the field type. Both errors carry the quoted field description,
    // so a layout change that drops or retypes a row surfaces at bind time rather than on first
    // use.
    view = finder.findRequiredView(source, R.id.extra_explore, "field 'extraExplore'");
    target.extraExplore = finder.castView(view, R.id.extra_explore, "field 'extraExplore'");
    view = finder.findRequiredView(source, R.id.extra_radio, "field 'extraRadio'");
    target.extraRadio = finder.castView(view, R.id.extra_radio, "field 'extraRadio'");
    view = finder.findRequiredView(source, R.id.extra_blog, "field 'extraBlog'");
    target.extraBlog = finder.castView(view, R.id.extra_blog, "field 'extraBlog'");
    view = finder.findRequiredView(source, R.id.extra_map_live, "field 'extraMapLive'");
    target.extraMapLive = finder.castView(view, R.id.extra_map_live, "field 'extraMapLive'");
    view = finder.findRequiredView(source, R.id.extra_map_heat, "field 'extraMapHeat'");
    target.extraMapHeat = finder.castView(view, R.id.extra_map_heat, "field 'extraMapHeat'");
    view = finder.findRequiredView(source, R.id.extra_about, "field 'extraAbout'");
    target.extraAbout = finder.castView(view, R.id.extra_about, "field 'extraAbout'");
    view = finder.findRequiredView(source, R.id.extra_settings, "field 'extraSettings'");
    target.extraSettings = finder.castView(view, R.id.extra_settings, "field 'extraSettings'");
    view = finder.findRequiredView(source, R.id.extra_rate, "field 'extraRate'");
    target.extraRate = finder.castView(view, R.id.extra_rate, "field 'extraRate'");
    view = finder.findRequiredView(source, R.id.extra_twitter, "field 'extraTwitter'");
    target.extraTwitter = finder.castView(view, R.id.extra_twitter, "field 'extraTwitter'");
    view = finder.findRequiredView(source, R.id.extra_facebook, "field 'extraFacebook'");
    target.extraFacebook = finder.castView(view, R.id.extra_facebook, "field 'extraFacebook'");
    view = finder.findRequiredView(source, R.id.extra_soundcloud, "field 'extraSoundcloud'");
    target.extraSoundcloud = finder.castView(view, R.id.extra_soundcloud, "field 'extraSoundcloud'");
    view = finder.findRequiredView(source, R.id.extra_insta, "field 'extraInsta'");
    target.extraInsta = finder.castView(view, R.id.extra_insta, "field 'extraInsta'");
    view = finder.findRequiredView(source, R.id.extra_youtube, "field 'extraYoutube'");
    target.extraYoutube = finder.castView(view, R.id.extra_youtube, "field 'extraYoutube'");
    view = finder.findRequiredView(source, R.id.extra_snapchat, "field 'extraSnapchat'");
    target.extraSnapchat = finder.castView(view, R.id.extra_snapchat, "field 'extraSnapchat'");
    view = finder.findRequiredView(source, R.id.extra_tumblr, "field 'extraTumblr'");
    target.extraTumblr = finder.castView(view, R.id.extra_tumblr, "field 'extraTumblr'");
    view = finder.findRequiredView(source, R.id.extra_twitch, "field 'extraTwitch'");
    target.extraTwitch = finder.castView(view, R.id.extra_twitch, "field 'extraTwitch'");
    view = finder.findRequiredView(source, R.id.extra_beta, "field 'extraBeta'");
    target.extraBeta = finder.castView(view, R.id.extra_beta, "field 'extraBeta'");
    // The layout id extra_top_post feeds the field extraTop100, so the two names differ. Search by
    // id when editing the layout.
    view = finder.findRequiredView(source, R.id.extra_top_post, "field 'extraTop100'");
    target.extraTop100 = finder.castView(view, R.id.extra_top_post, "field 'extraTop100'");
    view = finder.findRequiredView(source, R.id.extra_join_mail, "field 'extraJoinMail'");
    target.extraJoinMail = finder.castView(view, R.id.extra_join_mail, "field 'extraJoinMail'");
    view = finder.findRequiredView(source, R.id.extra_share, "field 'extraShare'");
    target.extraShare = finder.castView(view, R.id.extra_share, "field 'extraShare'");
    view = finder.findRequiredView(source, R.id.extra_reddit, "field 'extraReddit'");
    target.extraReddit = finder.castView(view, R.id.extra_reddit, "field 'extraReddit'");
    view = finder.findRequiredView(source, R.id.extra_pseudo, "field 'extraPseudo'");
    target.extraPseudo = finder.castView(view, R.id.extra_pseudo, "field 'extraPseudo'");
    // These last two ids are a TextView and an ImageView, not LinearLayouts. castView infers the
    // target type from the field, so the same call pattern serves them.
    view = finder.findRequiredView(source, R.id.cur_score, "field 'curScore'");
    target.curScore = finder.castView(view, R.id.cur_score, "field 'curScore'");
    view = finder.findRequiredView(source, R.id.score_img, "field 'scoreImg'");
    target.scoreImg = finder.castView(view, R.id.score_img, "field 'scoreImg'");
  }

  /**
   * After this runs every bound field is null, so any code that reads them must run between bind
   * and unbind.
   */
  @Override public void unbind(T target) {
    target.extraExplore = null;
    target.extraRadio = null;
    target.extraBlog = null;
    target.extraMapLive = null;
    target.extraMapHeat = null;
    target.extraAbout = null;
    target.extraSettings = null;
    target.extraRate = null;
    target.extraTwitter = null;
    target.extraFacebook = null;
    target.extraSoundcloud = null;
    target.extraInsta = null;
    target.extraYoutube = null;
    target.extraSnapchat = null;
    target.extraTumblr = null;
    target.extraTwitch = null;
    target.extraBeta = null;
    target.extraTop100 = null;
    target.extraJoinMail = null;
    target.extraShare = null;
    target.extraReddit = null;
    target.extraPseudo = null;
    target.curScore = null;
    target.scoreImg = null;
  }
}
