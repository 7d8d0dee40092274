package co.solrotix.talkpseudo.activity.picker;

import android.view.View;

import butterknife.ButterKnife;

import co.solrotix.talkpseudo.R;

/**
 * Binds cardList and editText by id. findRequiredView throws if either id is missing from the
 * layout, and unbind nulls both fields.
 */
public class FoursquarePickerActivity$$ViewBinder<T extends co.solrotix.talkpseudo.activity.picker.FoursquarePickerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.card_list, "field 'cardList'");
    target.cardList = finder.castView(view, R.id.card_list, "field 'cardList'");
    view = finder.findRequiredView(source, R.id.search_edit, "field 'editText'");
    target.editText = finder.castView(view, R.id.search_edit, "field 'editText'");
  }
  @Override public void unbind(T target) {
    target.cardList = null;
    target.editText = null;
  }
}
