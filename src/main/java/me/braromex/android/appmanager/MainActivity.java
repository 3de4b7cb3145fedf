/*
 * Main screen that lists installed apps, filtered by two radio buttons and a search box. onCreate
 * wires up the views, creates the adapter over shownApps and starts an AppLoader thread, which
 * fills allApps and dsfApps and then shows the list. The radio buttons here and SearchWatcher both
 * rebuild shownApps in place from the selected source list. Because the adapter holds that same
 * list, a notifyDataSetChanged call is all it needs.
 */
package me.braromex.android.appmanager;

import a.b.k.h;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import app.main.AppLoader;
import app.main.SearchWatcher;
import app.main.model.AppInfo;
import app.main.adapter.AppAdapter;
import app.util.AppPrefs;
import app.util.ToastHelper;

public class MainActivity extends h implements View.OnClickListener {

    public EditText searchEdit;
    public RadioButton allAppButton;
    public RadioButton dsfAppButton;
    public AppAdapter adapter;//app信息列表的辅助器
    /**
     * The adapter keeps this exact list object, so it must be mutated rather than reassigned.
     */
    public List<AppInfo> shownApps = new ArrayList<>();//该集合存放我们搜索后的内容
    public List<AppInfo> allApps = new ArrayList<>();//该集合为所有的应用
    public List<AppInfo> dsfApps = new ArrayList<>();
    public ListView listView;
    public TextView loadingText;
    public Context context;
    public AppPrefs prefs;

    @Override
    public void onClick(View view) {
        // Clicking a button applies the current query to the newly selected list, so switching
        // lists keeps the filter.
        String strChar = searchEdit.getText().toString().trim().toLowerCase();//开始搜索时，将字母统一换成小写
        switch (view.getId()) {
            case R.id.allApp:
                shownApps.clear();

                // An empty query copies the whole source list. A non-empty one keeps only the
                // entries whose lowercased label or package name contains it.
                if (!strChar.equals("")) {
                    for (int i = 0; i < allApps.size(); i++) {
                        if (allApps.get(i).label.toLowerCase().contains(strChar) || allApps.get(i).packageName.toLowerCase().contains(strChar)) {
                            shownApps.add(allApps.get(i));
                        }
                    }
                } else {
                    shownApps.addAll(allApps);
                }
                break;
            case R.id.dsfApp:
                shownApps.clear();

                if (!strChar.equals("")) {
                    for (int i = 0; i < dsfApps.size(); i++) {
                        if (dsfApps.get(i).label.toLowerCase().contains(strChar) || dsfApps.get(i).packageName.toLowerCase().contains(strChar)) {
                            shownApps.add(dsfApps.get(i));
                        }
                    }
                } else {
                    shownApps.addAll(dsfApps);
                }
                break;
            // Clicks from any other view return before the adapter is notified.
            default:
                return;
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        context = this;
        allAppButton = findViewById(R.id.allApp);
        dsfAppButton = findViewById(R.id.dsfApp);
        loadingText = findViewById(R.id.tvLoad);
        listView = findViewById(R.id.listView);
        searchEdit = findViewById(R.id.edt_search);

        searchEdit.addTextChangedListener(new SearchWatcher(this));

        allAppButton.setOnClickListener(this);
        dsfAppButton.setOnClickListener(this);

        // Creates the shared ToastHelper only once per process, since the static field outlives
        // the activity when it is recreated.
        synchronized (ToastHelper.class) {
            if (ToastHelper.instance == null) {
                ToastHelper.instance = new ToastHelper(context);
            }
        }

        prefs = new AppPrefs(context);
        Set<String> hides = prefs.prefs.getStringSet("hide_app", null);

        // The adapter is attached before the loader starts, so the loader's UI-thread refill of
        // shownApps reaches the list through notifyDataSetChanged.
        adapter = new AppAdapter(this, shownApps);
        listView.setAdapter(adapter);
        new Thread(new AppLoader(this)).start();


    }

}
