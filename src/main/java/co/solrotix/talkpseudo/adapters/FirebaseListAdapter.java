/*
 * Mirrors a Firebase query's children in two parallel lists, keys and models, that share indexes.
 * A child listener registered in the constructor inserts, replaces, removes or moves entries, then
 * notifies the list. insertAfter places each child using the sibling key the callback names as its
 * predecessor. Callbacks start as soon as the adapter is built and continue until cleanup removes
 * the listener. Subclasses fill each row through populateView.
 */
package co.solrotix.talkpseudo.adapters;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.Query;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a list of models in step with a Firebase query's children, in the query's order, and
 * shows each through populateView.
 */
public abstract class FirebaseListAdapter<T> extends BaseAdapter {

    private Query mRef;
    private Class<T> mModelClass;
    private int mLayout;
    private LayoutInflater mInflater;
    /**
     * mModels and mKeys always change together, so index i of each refers to the same child.
     */
    private List<T> mModels = new ArrayList<>();
    private List<String> mKeys = new ArrayList<>();
    private ChildEventListener mListener;

    public FirebaseListAdapter(Query ref, Class<T> modelClass, int layout, Activity activity) {
        mRef = ref;
        mModelClass = modelClass;
        mLayout = layout;
        mInflater = activity.getLayoutInflater();

        // addChildEventListener returns the listener it registered, and it is kept so that cleanup
        // can remove that instance.
        mListener = mRef.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot snapshot, String previousChildName) {
                insertAfter(previousChildName, snapshot);
                notifyDataSetChanged();
            }

            @Override
            public void onChildChanged(DataSnapshot snapshot, String previousChildName) {
                // A changed child is replaced in place; an unknown key leaves the lists unchanged,
                // though the list is still notified.
                int index = mKeys.indexOf(snapshot.getKey());
                if (index >= 0) {
                    mModels.set(index, snapshot.getValue(mModelClass));
                }
                notifyDataSetChanged();
            }

            @Override
            public void onChildRemoved(DataSnapshot snapshot) {
                int index = mKeys.indexOf(snapshot.getKey());
                if (index >= 0) {
                    mKeys.remove(index);
                    mModels.remove(index);
                }
                notifyDataSetChanged();
            }

            @Override
            public void onChildMoved(DataSnapshot snapshot, String previousChildName) {
                // The old entry is removed before reinserting, so the predecessor lookup sees the
                // list without it: with keys [a, b, c], moving c with predecessor null gives [a,
                // b], then [c, a, b].
                int index = mKeys.indexOf(snapshot.getKey());
                if (index >= 0) {
                    mKeys.remove(index);
                    mModels.remove(index);
                }
                insertAfter(previousChildName, snapshot);
                notifyDataSetChanged();
            }

            @Override
            public void onCancelled(DatabaseError error) {
                Log.e("pseudo", error.getMessage());
            }
        });
    }

    // A null previousChildName means the child comes first; an unknown one puts it last.
    private void insertAfter(String previousChildName, DataSnapshot snapshot) {
        // With keys [a, b] and predecessor "a", the index is 1 and the result is [a, new, b].
        int index = 0;
        if (previousChildName != null) {
            int previous = mKeys.indexOf(previousChildName);
            index = previous >= 0 ? previous + 1 : mKeys.size();
        }
        mKeys.add(index, snapshot.getKey());
        mModels.add(index, snapshot.getValue(mModelClass));
    }

    /**
     * Stops listening to the query. Call it when the screen that shows the list ends.
     */
    public void cleanup() {
        mRef.removeEventListener(mListener);
    }

    @Override
    public int getCount() {
        return mModels.size();
    }

    @Override
    public Object getItem(int position) {
        return mModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is returned as the id, so an id changes when a child is inserted above it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row and inflates one only when none is given.
        if (convertView == null) {
            convertView = mInflater.inflate(mLayout, parent, false);
        }
        populateView(convertView, mModels.get(position));
        return convertView;
    }

    protected abstract void populateView(View v, T model);
}
