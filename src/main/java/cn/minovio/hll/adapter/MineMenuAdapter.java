/*
 * Fills a menu grid. Each MineMenu supplies an icon resource, a name, an info line and an unread
 * count, and the item view shows them with a right divider and an unread badge.
 */
package cn.minovio.hll.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.minovio.hll.R;

public class MineMenuAdapter extends SimpleBaseAdapter<MineMenuAdapter.MineMenu> {

    private Context context;

    public MineMenuAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public int[] getItemResource() {
        return new int[]{R.layout.mine_menu_item};
    }

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder, int viewType) {
        MineMenu data = getItem(position);
        ImageView icon = holder.getView(R.id.icon);
        icon.setImageResource(data.getIcon_rid());
        TextView name = holder.getView(R.id.name);
        name.setText(data.getName());
        TextView info = holder.getView(R.id.info);
        info.setText(data.getInfo());
        TextView unread = holder.getView(R.id.unread);
        View line_right = holder.getView(R.id.line_right);
        // Every fourth item, at positions 3, 7, 11 and so on, hides its right divider. INVISIBLE
        // keeps the divider's space, so the cell's width does not change.
        if ((position + 1) % 4 == 0) {
            line_right.setVisibility(View.INVISIBLE);
        } else {
            line_right.setVisibility(View.VISIBLE);
        }
        // Counts above 99 show "99+", so 150 shows "99+" and 7 shows "7". Zero or a negative count
        // hides the badge.
        if (data.getUnread() > 0) {
            unread.setVisibility(View.VISIBLE);
            unread.setText(data.getUnread() > 99 ? "99+" : data.getUnread() + "");
        } else {
            unread.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Holds the data for one menu entry. icon_rid is a drawable resource id passed straight to
     * setImageResource.
     */
    public static class MineMenu {
        private int icon_rid;
        private String name;
        private String info;
        private int unread;

        public int getIcon_rid() {
            return icon_rid;
        }

        public void setIcon_rid(int icon_rid) {
            this.icon_rid = icon_rid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public int getUnread() {
            return unread;
        }

        public void setUnread(int unread) {
            this.unread = unread;
        }
    }
}
