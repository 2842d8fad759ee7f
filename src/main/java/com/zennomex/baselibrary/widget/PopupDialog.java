/*
 * Collects menu items through getMenu and, on showAsDropdown, lays them out as text rows in a
 * focusable popup under the anchor. Each row closes the popup before reporting its item to the
 * listener. Items appear in the order they were added, and the menu is kept, so every call shows
 * the same items in a new popup window.
 */
package com.zennomex.baselibrary.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A drop-down menu under a view: items with an optional icon; tapping one reports it and closes.
 */
public class PopupDialog {

    public interface OnMenuItemClickListener {
        void onMenuItemClick(MenuItem item);
    }

    /**
     * Fixed once built; groupId and itemId are returned as given, letting the listener tell items
     * apart.
     */
    public static class MenuItem {
        private final int groupId;
        private final int itemId;
        private final String title;
        /**
         * Drawable resource for the row's left icon; 0 shows no icon.
         */
        private final int iconRes;

        MenuItem(int groupId, int itemId, String title, int iconRes) {
            this.groupId = groupId;
            this.itemId = itemId;
            this.title = title;
            this.iconRes = iconRes;
        }

        public int getGroupId() {
            return groupId;
        }

        public int getItemId() {
            return itemId;
        }

        public String getTitle() {
            return title;
        }
    }

    public static class Menu {
        private final List<MenuItem> items = new ArrayList<>();

        /**
         * Adds an item without an icon (iconRes 0).
         */
        public MenuItem add(int groupId, int itemId, String title) {
            return add(groupId, itemId, title, 0);
        }

        /**
         * Returns the new item; adding the same ids twice yields two rows.
         */
        public MenuItem add(int groupId, int itemId, String title, int iconRes) {
            MenuItem item = new MenuItem(groupId, itemId, title, iconRes);
            items.add(item);
            return item;
        }
    }

    private final Activity activity;
    private final Menu menu = new Menu();

    public PopupDialog(Activity activity) {
        this.activity = activity;
    }

    public Menu getMenu() {
        return menu;
    }

    public void showAsDropdown(View anchor, OnMenuItemClickListener listener) {
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        // The last argument makes the popup focusable, so it takes touch and key input while
        // shown.
        PopupWindow window = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 12 dp in pixels: at density 2 that is 24 px, and rows get 48 px on the right.
        int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
        for (MenuItem item : menu.items) {
            TextView row = new TextView(activity);
            row.setText(item.title);
            row.setTextColor(Color.parseColor("#4D4D4D"));
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(padding, padding, padding * 2, padding);
            row.setCompoundDrawablePadding(padding);
            row.setCompoundDrawablesWithIntrinsicBounds(item.iconRes, 0, 0, 0);
            // Dismisses first, then reports, so the listener runs with the popup already closed.
            row.setOnClickListener(v -> {
                window.dismiss();
                if (listener != null) {
                    listener.onMenuItemClick(item);
                }
            });
            content.addView(row);
        }
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Lets a touch outside the popup close it.
        window.setOutsideTouchable(true);
        window.showAsDropDown(anchor);
    }
}
