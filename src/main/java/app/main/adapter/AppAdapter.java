/*
 * Binds the activity's shownApps list, held by reference, to ListView rows, and makes each row
 * copy its package name to the clipboard when clicked. items is the same list object that the
 * activity and the search code clear and refill, so they must call notifyDataSetChanged after each
 * change for getCount and getView to see it. Rows are recycled through a ViewHolder stored as the
 * view's tag. The click handler shares one static Toast from ToastHelper across all rows.
 */
package app.main.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import app.main.model.AppInfo;
import app.util.ToastHelper;
import me.braromex.android.appmanager.R;

/**
 * 应用信息列表适配器
 */
public class AppAdapter extends BaseAdapter {

    public List<AppInfo> items = null;
    public LayoutInflater inflater = null;
    public Context context;

    public AppAdapter(Context context, List<AppInfo> items) {
        this.context = context;
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;

        // A recycled view is reused only when it carries a holder tag. Otherwise a fresh lv_item
        // row is inflated and tagged, so findViewById runs once per row view rather than on every
        // bind.
        if (convertView != null && convertView.getTag() != null) {
            vh = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.lv_item, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        }
        AppInfo item = items.get(position);
        vh.icon.setImageDrawable(item.icon);
        vh.appName.setText(item.label);
        vh.packageName.setText("包名：" + item.packageName);
        // The else branch matters for recycled rows, which would otherwise keep the launcher name
        // of the app they showed before.
        if (!TextUtils.isEmpty(item.launcherName))
            vh.launcherName.setText("启动类名：" + item.launcherName);
        else vh.launcherName.setText("");


        // A new listener replaces the old one on each bind, so a recycled row copies the package
        // name of the item it now shows, captured as item.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 首次使用时创建共用的Toast
                if (ToastHelper.toast == null) {
                    Context applicationContext = context.getApplicationContext();
                    if (applicationContext == null) {
                        throw new IllegalArgumentException("Context should not be null!!!");
                    }
                    if (ToastHelper.toast == null) {
                        ToastHelper.toast = Toast.makeText(applicationContext, "", Toast.LENGTH_SHORT);
                        // The toast's default y offset is saved once, so later setGravity calls
                        // keep that bottom position.
                        ToastHelper.yOffset = ToastHelper.toast.getYOffset();
                    }
                    ToastHelper.toast.setDuration(Toast.LENGTH_SHORT);
                    ToastHelper.toast.setGravity(Gravity.BOTTOM, 0, ToastHelper.yOffset);
                    ToastHelper.toast.setMargin(0, 0);
                }
                // Text, duration and gravity are applied again on every click, not only when the
                // shared static toast is first created.
                ToastHelper.toast.setText("包名已复制到剪切板");
                ToastHelper.toast.setDuration(Toast.LENGTH_SHORT);
                ToastHelper.toast.setGravity(Gravity.BOTTOM, 0, ToastHelper.yOffset);
                ToastHelper.toast.show();
                ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // "Label" is only the clip's description. The clipboard content is the package
                // name alone.
                ClipData clipData = ClipData.newPlainText("Label", item.packageName);
                cmb.setPrimaryClip(clipData);
            }
        });

        return convertView;
    }

    /**
     * Holds the four row views, found once when the row is inflated.
     */
    public static class ViewHolder {
        public ImageView icon;
        public TextView appName;
        public TextView packageName;
        public TextView launcherName;


        public ViewHolder(View view) {
            this.icon = view.findViewById(R.id.icon);
            this.appName = view.findViewById(R.id.appNmae);
            this.packageName = view.findViewById(R.id.packageName);
            this.launcherName = view.findViewById(R.id.launcherName);

        }
    }

}
