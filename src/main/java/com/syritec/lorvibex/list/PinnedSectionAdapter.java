/*
 * Adapts owner.friendItems for a list with a pinned section header. friendItems is a flat list in
 * which section rows mark the start of each group. Section lookups walk friendItems from the start
 * on every call. onScroll passes the first visible position to a PinnedHeaderListView.
 * getPinnedHeaderState and configurePinnedHeader report the header's state and fill in its title.
 * getPositionForSection maps an entry of owner.indexArray to its section row.
 */
package com.syritec.lorvibex.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.baoyz.swipemenulistview.PinnedHeaderListView;
import com.syritec.lorvibex.R;

public final class PinnedSectionAdapter extends BaseAdapter implements PinnedHeaderListView.PinnedHeaderAdapter, AbsListView.OnScrollListener, SectionIndexer
{
    final FriendListFragment owner;

    public PinnedSectionAdapter(FriendListFragment owner)
    {
        super();
        this.owner = owner;
    }

    /**
     * Returns the list position of the section row at index, counting from 0, or 0 when there are
     * fewer sections. With sections at 0 and 4, index 1 gives 4.
     */
    private int findHeaderPosition(int index)
    {
        int i = 0;
        for (int position = 0; position < owner.friendItems.size(); position++)
        {
            if (owner.friendItems.get(position).isSection && (i++) == index)
            {
                return position;
            }
        }
        return 0;
    }

    // state of the pinned header for the given position
    @Override
    public int getPinnedHeaderState(int index)
    {
        // Returns 0 for a negative index or an empty list. Otherwise it finds where the next
        // section starts and returns 2 when index is the row just before it, else 1. With sections
        // at 0 and 4, index 3 gives 2 and index 2 gives 1. In the last section the lookup yields
        // 0, so the result is 1.
        if (index < 0)
        {
            return 0;
        }
        
        if (owner.friendItems.size() == 0)
        {
            return 0;
        }

        int header = findHeaderPosition(getSectionForPosition(index) + 1);

        if (header != -1 && index == header - 1)
        {
            return 2;
        }
        else
        {
            return 1;
        }
    }

    @Override
    public void configurePinnedHeader(View header, int position, int alpha)
    {
        if (header != null)
        {
            // Writes the title of the entry at position into the header's sectionText view.
            SectionItem entry = getEntry(position);
            TextView tv = (TextView) header.findViewById(R.id.sectionText);
            tv.setText(entry.title);
        }
    }
    
    public SectionItem getEntry(int position)
    {
        return owner.friendItems.get(position);
    }

    @Override
    public int getCount()
    {
        return owner.friendItems.size();
    }

    @Override
    public Object getItem(int position)
    {
        return getEntry(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Item ids are the positions themselves.
        return position;
    }

    @Override
    public int getPositionForSection(int section)
    {
        // Matches indexArray[section] against section titles, either contained in a title or equal
        // to its first character uppercased. Returns the first match, or -1 when none matches.
        // Section titles checked this way must be non-empty for substring(0, 1).
        String title = owner.indexArray[section];
        for (int i = 0; i < owner.friendItems.size(); i++)
        {
            SectionItem entry = owner.friendItems.get(i);
            if (entry.isSection
                    && (entry.title.contains(title) || entry.title.toUpperCase().substring(0, 1).equals(title)))
            {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position)
    {
        // Counts section rows from 0 through position and starts at -1, which gives the index of
        // the section holding position. With sections at 0 and 4, position 5 gives 1. A position
        // before the first section row gives -1.
        int index = -1;
        for (int i = 0; i <= position; i++)
        {
            if (owner.friendItems.get(i).isSection)
            {
                index++;
            }
        }
        return index;
    }

    @Override
    public Object[] getSections()
    {
        // No section objects are exposed. getPositionForSection works from owner.indexArray
        // instead.
        return new Object[0];
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Row views are built by the fragment's buildItemView.
        return owner.buildItemView(position, convertView, parent);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        // Only a PinnedHeaderListView is told the first visible position.
        if (view instanceof PinnedHeaderListView)
        {
            ((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
    }
}
