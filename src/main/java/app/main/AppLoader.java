package app.main;

import a.b.k.k;

import android.view.View;

import me.braromex.android.appmanager.MainActivity;

/**
 * 应用加载线程
 */
public class AppLoader implements Runnable {
    public final MainActivity activity;

    public AppLoader(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs on a worker thread. Only the list fields are assigned here; shownApps and the views are
     * touched only inside runOnUiThread.
     */
    @Override
    public void run() {
        activity.allApps = k.i.X(activity.context, 1);
        activity.dsfApps = k.i.X(activity.context, 2);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Refills the shared list in place instead of replacing it, so the adapter sees
                // the rows, from whichever button is checked by now.
                activity.shownApps.clear();
                activity.shownApps.addAll(activity.dsfAppButton.isChecked() ? activity.dsfApps : activity.allApps);
                activity.adapter.notifyDataSetChanged();

                activity.loadingText.setVisibility(View.GONE);
                activity.listView.setVisibility(View.VISIBLE);//加载完之后将列表页面的可视性设为可见

                activity.searchEdit.setEnabled(true); // 开启输入
            }
        });
    }

}
