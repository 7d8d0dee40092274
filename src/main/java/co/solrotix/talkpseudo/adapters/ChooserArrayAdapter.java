/*
 * Adapts a list of package names for a share chooser. getView lets ArrayAdapter bind the name text
 * first, then swaps in the app's label and icon from PackageManager. A package that cannot be
 * found keeps its raw name and shows no icon.
 */
package co.solrotix.talkpseudo.adapters;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Share chooser rows: each package name is shown as its app's label with the app's icon.
 */
public class ChooserArrayAdapter extends ArrayAdapter<String> {

    private PackageManager pm;
    private int textViewResourceId;
    private int iconSize;

    public ChooserArrayAdapter(Context context, int resource, int textViewResourceId, List<String> packageNames) {
        super(context, resource, textViewResourceId, packageNames);
        pm = context.getPackageManager();
        this.textViewResourceId = textViewResourceId;
        // 32 dp converted to pixels, with +0.5 rounding to the nearest pixel before the int cast:
        // at density 1.5 that is 48.5, which gives 48.
        iconSize = (int) (32 * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        TextView textView = (TextView) view.findViewById(textViewResourceId);
        String packageName = getItem(position);

        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(packageName, 0);
            Drawable icon = pm.getApplicationIcon(appInfo);
            // setCompoundDrawables draws using the drawable's own bounds, so they must be set here
            // or the icon has no size.
            icon.setBounds(0, 0, iconSize, iconSize);
            textView.setText(pm.getApplicationLabel(appInfo));
            textView.setCompoundDrawables(icon, null, null, null);
        } catch (PackageManager.NameNotFoundException e) {
            // super.getView already shows the package name.
            textView.setCompoundDrawables(null, null, null, null);
        }
        // Half the icon size, e.g. 24 px for a 48 px icon, set in both branches so recycled rows
        // stay aligned.
        textView.setCompoundDrawablePadding(iconSize / 2);
        return view;
    }
}
