/*
 * Refilters the shared shownApps list on every text change. The trimmed, lowercased query is
 * matched as a substring against each app's label and package name in whichever source list the
 * checked radio button selects, and then the adapter is notified. It works only through the
 * MainActivity's fields, so it filters allApps and dsfApps as the loader last assigned them.
 */
package app.main;

import android.text.Editable;
import android.text.TextWatcher;

import me.braromex.android.appmanager.MainActivity;

/**
 * 监听输入框内容变化
 */
public class SearchWatcher implements TextWatcher {

    public final MainActivity activity;

    public SearchWatcher(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Reads the EditText directly rather than s. An empty query after trim matches every
        // entry, because contains("") is true.
        String strChar = activity.searchEdit.getText().toString().trim().toLowerCase();

        activity.shownApps.clear();

        // If neither button is checked, shownApps stays empty after the clear above.
        if (activity.allAppButton.isChecked()) {
            for (int i = 0; i < activity.allApps.size(); i++) {
                if (activity.allApps.get(i).label.toLowerCase().contains(strChar)
                        || activity.allApps.get(i).packageName.toLowerCase().contains(strChar)) {
                    activity.shownApps.add(activity.allApps.get(i));
                }
            }
        } else if (activity.dsfAppButton.isChecked()) {
            for (int i = 0; i < activity.dsfApps.size(); i++) {
                if (activity.dsfApps.get(i).label.toLowerCase().contains(strChar)
                        || activity.dsfApps.get(i).packageName.toLowerCase().contains(strChar)) {
                    activity.shownApps.add(activity.dsfApps.get(i));
                }
            }
        }


        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

}
