package co.solrotix.talkpseudo.activity.app;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import butterknife.ButterKnife;

import co.solrotix.talkpseudo.R;

public class SettingsActivity$$ViewBinder<T extends co.solrotix.talkpseudo.activity.app.SettingsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the inflated layout. castView throws if the
    // view is not the expected widget type. A layout change that drops or retypes any of these ids
    // breaks binding.
    view = (View) finder.findRequiredView(source, R.id.set_nofif, "field 'setNotif'");
    target.setNotif = (CheckBox) finder.castView(view, R.id.set_nofif, "field 'setNotif'");
    view = (View) finder.findRequiredView(source, R.id.set_hide_apps, "field 'setHideApps'");
    target.setHideApps = (CheckBox) finder.castView(view, R.id.set_hide_apps, "field 'setHideApps'");
    view = (View) finder.findRequiredView(source, R.id.set_hide_url, "field 'setHideUrls'");
    target.setHideUrls = (CheckBox) finder.castView(view, R.id.set_hide_url, "field 'setHideUrls'");
    view = (View) finder.findRequiredView(source, R.id.set_reset_rooms, "field 'setRestRooms'");
    target.setRestRooms = (Button) finder.castView(view, R.id.set_reset_rooms, "field 'setRestRooms'");
    view = (View) finder.findRequiredView(source, R.id.set_hide_img, "field 'setHideImg'");
    target.setHideImg = (CheckBox) finder.castView(view, R.id.set_hide_img, "field 'setHideImg'");
    view = (View) finder.findRequiredView(source, R.id.set_img_wifi_only, "field 'setImgOnlyWifi'");
    target.setImgOnlyWifi = (CheckBox) finder.castView(view, R.id.set_img_wifi_only, "field 'setImgOnlyWifi'");
    view = (View) finder.findRequiredView(source, R.id.set_hide_app, "field 'setHideApp'");
    target.setHideApp = (CheckBox) finder.castView(view, R.id.set_hide_app, "field 'setHideApp'");
    view = (View) finder.findRequiredView(source, R.id.set_hide_custom, "field 'setHideCustom'");
    target.setHideCustom = (CheckBox) finder.castView(view, R.id.set_hide_custom, "field 'setHideCustom'");
    view = (View) finder.findRequiredView(source, R.id.set_hide_device, "field 'setHideDevice'");
    target.setHideDevice = (CheckBox) finder.castView(view, R.id.set_hide_device, "field 'setHideDevice'");
    view = (View) finder.findRequiredView(source, R.id.set_hide_location, "field 'setHideLocation'");
    target.setHideLocation = (CheckBox) finder.castView(view, R.id.set_hide_location, "field 'setHideLocation'");
    view = (View) finder.findRequiredView(source, R.id.set_hide_network, "field 'setHideNetwork'");
    target.setHideNetwork = (CheckBox) finder.castView(view, R.id.set_hide_network, "field 'setHideNetwork'");
    view = (View) finder.findRequiredView(source, R.id.set_hide_four, "field 'setHideFour'");
    target.setHideFour = (CheckBox) finder.castView(view, R.id.set_hide_four, "field 'setHideFour'");
  }
  /**
   * Nulls every bound field. After unbind the activity must not touch these views.
   */
  @Override public void unbind(T target) {
    target.setNotif = null;
    target.setHideApps = null;
    target.setHideUrls = null;
    target.setRestRooms = null;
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
