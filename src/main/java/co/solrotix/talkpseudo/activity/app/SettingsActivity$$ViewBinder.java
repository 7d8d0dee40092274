package co.solrotix.talkpseudo.activity.app;

import android.view.View;

import butterknife.ButterKnife;

import co.solrotix.talkpseudo.R;

public class SettingsActivity$$ViewBinder<T extends co.solrotix.talkpseudo.activity.app.SettingsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the inflated layout. castView throws if the
    // view is not the expected widget type. A layout change that drops or retypes any of these ids
    // breaks binding.
    view = finder.findRequiredView(source, R.id.set_nofif, "field 'setNotif'");
    target.setNotif = finder.castView(view, R.id.set_nofif, "field 'setNotif'");
    view = finder.findRequiredView(source, R.id.set_hide_apps, "field 'setHideApps'");
    target.setHideApps = finder.castView(view, R.id.set_hide_apps, "field 'setHideApps'");
    view = finder.findRequiredView(source, R.id.set_hide_url, "field 'setHideUrls'");
    target.setHideUrls = finder.castView(view, R.id.set_hide_url, "field 'setHideUrls'");
    view = finder.findRequiredView(source, R.id.set_reset_rooms, "field 'setResetRooms'");
    target.setResetRooms = finder.castView(view, R.id.set_reset_rooms, "field 'setResetRooms'");
    view = finder.findRequiredView(source, R.id.set_hide_img, "field 'setHideImg'");
    target.setHideImg = finder.castView(view, R.id.set_hide_img, "field 'setHideImg'");
    view = finder.findRequiredView(source, R.id.set_img_wifi_only, "field 'setImgOnlyWifi'");
    target.setImgOnlyWifi = finder.castView(view, R.id.set_img_wifi_only, "field 'setImgOnlyWifi'");
    view = finder.findRequiredView(source, R.id.set_hide_app, "field 'setHideApp'");
    target.setHideApp = finder.castView(view, R.id.set_hide_app, "field 'setHideApp'");
    view = finder.findRequiredView(source, R.id.set_hide_custom, "field 'setHideCustom'");
    target.setHideCustom = finder.castView(view, R.id.set_hide_custom, "field 'setHideCustom'");
    view = finder.findRequiredView(source, R.id.set_hide_device, "field 'setHideDevice'");
    target.setHideDevice = finder.castView(view, R.id.set_hide_device, "field 'setHideDevice'");
    view = finder.findRequiredView(source, R.id.set_hide_location, "field 'setHideLocation'");
    target.setHideLocation = finder.castView(view, R.id.set_hide_location, "field 'setHideLocation'");
    view = finder.findRequiredView(source, R.id.set_hide_network, "field 'setHideNetwork'");
    target.setHideNetwork = finder.castView(view, R.id.set_hide_network, "field 'setHideNetwork'");
    view = finder.findRequiredView(source, R.id.set_hide_four, "field 'setHideFour'");
    target.setHideFour = finder.castView(view, R.id.set_hide_four, "field 'setHideFour'");
  }
  /**
   * Nulls every bound field. After unbind the activity must not touch these views.
   */
  @Override public void unbind(T target) {
    target.setNotif = null;
    target.setHideApps = null;
    target.setHideUrls = null;
    target.setResetRooms = null;
    target.setHideImg = null;
    target.setImgOnlyWifi = null;
    target.setHideApp = null;
    target.setHideCustom = null;
    target.setHideDevice = null;
    target.setHideLocation = null;
    target.setHideNetwork = null;
    target.setHideFour = null;
  }
}
