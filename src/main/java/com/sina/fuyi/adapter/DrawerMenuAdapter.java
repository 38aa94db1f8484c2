/*
 * Builds the navigation drawer as a RecyclerView list of a header, a divider and icon-plus-title
 * entries. The constructor fixes the list once, adding the transfer entry only when the session
 * manager exists and reports getRead() as true; session changes later do not alter it.
 * getItemViewType maps each item's class to a view type, onCreateViewHolder inflates the layout
 * for that type, and onBindViewHolder attaches the item click listener to entries and hands the
 * header holder to the header listener so the caller fills in the header views. The header
 * listener must be set before the first bind.
 */
package com.sina.fuyi.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sina.fuyi.R;
import com.sina.fuyi.base.UserSession;

import java.util.Arrays;
import java.util.List;

/**
 * 抽屉菜单的Adapter
 */
public class DrawerMenuAdapter extends RecyclerView.Adapter {

    /**
     * Called on every bind of the header row, not on a tap, and without a null check, so it must
     * be set before the list first binds.
     */
    public OnHeaderClickListener headerClickListener;
    /**
     * Built with Arrays.asList, so it is fixed-size: add or remove throws
     * UnsupportedOperationException.
     */
    private List<MenuItem> menuItems;
    /**
     * May stay null; it is checked only when an entry is tapped, so it can be set after binding.
     */
    public OnItemClickListener itemClickListener;

    /**
     * Common holder type that lets bindMenuViewHolder accept all three row kinds.
     */
    public class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class DividerViewHolder extends BaseViewHolder {

        public DividerViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class NormalViewHolder extends BaseViewHolder {
        public View rootView;
        public ImageView icon;
        public TextView text;

        public NormalViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            this.text = (TextView) itemView.findViewById(R.id.tv);
            this.icon = (ImageView) itemView.findViewById(R.id.iv);
        }
    }

    /**
     * Exposes the header views so the header listener can fill in the portrait and both text
     * lines.
     */
    public class HeaderViewHolder extends BaseViewHolder {
        public View rootView;
        public ImageView portrait;
        public TextView listItemText;
        public TextView agentText;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            portrait = (ImageView) itemView.findViewById(R.id.portrait);
            listItemText = (TextView) itemView.findViewById(R.id.drawer_list_item_text);
            agentText = (TextView) itemView.findViewById(R.id.header_view_agent);

        }
    }

    /**
     * Receives the tapped entry; callers tell entries apart by their titleRes or iconRes.
     */
    public interface OnItemClickListener {
        public void onItemClick(MenuEntry menuEntry);
    }

    public interface OnHeaderClickListener {
        public void onHeaderClick(HeaderViewHolder header);
    }


    /**
     * Carries no data; only its class matters, because getItemViewType turns it into type 2.
     */
    public class HeaderItem implements MenuItem {

    }

    public class DividerItem implements MenuItem {
    }


    /**
     * Holds a drawable id and a string id for one drawer row.
     */
    public class MenuEntry implements MenuItem {
        public int iconRes;
        public int titleRes;

        public MenuEntry(int iconResId, int titleResId) {
            iconRes = iconResId;
            titleRes = titleResId;
        }
    }

    /**
     * Marker type shared by the header, divider and entries so one list can hold them all.
     */
    public interface MenuItem {

    }

    public DrawerMenuAdapter() {
        // With the transfer entry the list holds 6 items, without it 5; both start with header
        // then divider.
        if(UserSession.getManager()!=null&& UserSession.getManager().getRead()){
            menuItems = Arrays.asList(
                    new HeaderItem(),
                    new DividerItem(),
                    new MenuEntry(R.mipmap.ic_zhuanzhang, R.string.drawer_menu_transfer),
                    new MenuEntry(R.mipmap.ic_msg, R.string.drawer_menu_system_message),
                    new MenuEntry(R.mipmap.ic_feedback, R.string.drawer_menu_feedback),
                    new MenuEntry(R.mipmap.ic_setting, R.string.drawer_menu_setting)
            );

        }else{
            menuItems = Arrays.asList(
                    new HeaderItem(),
                    new DividerItem(),
                    new MenuEntry(R.mipmap.ic_msg, R.string.drawer_menu_system_message),
                    new MenuEntry(R.mipmap.ic_feedback, R.string.drawer_menu_feedback),
                    new MenuEntry(R.mipmap.ic_setting, R.string.drawer_menu_setting)
            );
        }
    }

    @Override
    public int getItemCount() {

        // Yields 0 for a null or empty list and otherwise its size, which is 6 or 5 with the lists
        // built here.
        return (menuItems == null || menuItems.size() == 0) ? 0 : menuItems.size();
    }
    /**
     * The viewType numbers must match getItemViewType: 0 divider, 1 entry, 2 header; any other
     * number leaves the holder null.
     */
    public BaseViewHolder createMenuViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 0:
                holder = new DividerViewHolder(inflater.inflate(R.layout.item_drawer_divider, parent, false));
                break;
            case 1:
                holder = new NormalViewHolder(inflater.inflate(R.layout.item_drawer_normal, parent, false));
                break;
            case 2:
                holder = new HeaderViewHolder(inflater.inflate(R.layout.nav_header_view, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createMenuViewHolder only creates BaseViewHolder subclasses.
        bindMenuViewHolder((BaseViewHolder) holder, position);
    }

    public void bindMenuViewHolder(BaseViewHolder holder, int position) {
        MenuItem menuItem = menuItems.get(position);
        if (holder instanceof NormalViewHolder) {
            NormalViewHolder vh = (NormalViewHolder) holder;
            // Only entry items get type 1 and thus a NormalViewHolder, so this cast matches.
            final MenuEntry entry = (MenuEntry) menuItem;
            // The icon is drawn as the view's background, so it is scaled to the view's bounds.
            vh.icon.setBackgroundResource(entry.iconRes);
            vh.text.setText(entry.titleRes);
            // A fresh listener on every bind replaces the one from the previous binding, so a
            // recycled row reports the entry it now shows.
            vh.rootView.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    if(itemClickListener!=null) {
                        itemClickListener.onItemClick(entry);
                    }
                }
            });
        }else if(holder instanceof DrawerMenuAdapter.HeaderViewHolder) {
            HeaderViewHolder viewHolder = (HeaderViewHolder) holder;
            headerClickListener.onHeaderClick(viewHolder);
        }
    }

    public void setHeaderClickListener(OnHeaderClickListener headerClickListener) {
        this.headerClickListener = headerClickListener;
    }


    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }



    /**
     * Type numbers come from the item's class; an item of any other class falls through to the
     * default, which is 0 and so gets the divider layout.
     */
    @Override
    public int getItemViewType(int position) {
        MenuItem menuItem = menuItems.get(position);
        if (menuItem instanceof DividerItem) {
            return 0;
        } else if (menuItem instanceof MenuEntry) {
            return 1;
        }
        if (menuItem instanceof HeaderItem) {
            return 2;
        }
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMenuViewHolder(parent, viewType);
    }
}
