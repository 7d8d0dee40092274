/*
 * Copies the card list and search box views found in the source into the matching fields of the
 * activity during bind. Unbind sets both fields back to null so the activity stops holding those
 * views.
 */
package co.solrotix.talkpseudo.activity.picker;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.ButterKnife;

import co.solrotix.talkpseudo.R;

public class SpotifyPickerActivity$$ViewBinder<T extends SpotifyPickerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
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
