/*
 * Flattens the articles of every group into one list and shows each as a row that opens the help
 * web page for its id. Headers and section indexing are grouped by article subtitle. The
 * constructor and reloadItems both rebuild the items, then compute section start positions before
 * section titles, because the titles are read from those positions. Sections are runs of equal
 * subtitles in list order, so a subtitle that comes back later starts a new section. clearItems
 * empties the rows and section arrays but keeps groups, so reloadItems can rebuild from it.
 */
package com.telnotix.hamster.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.telnotix.hamster.activity.TelnoTixHelpWebActivity;
import com.telnotix.hamster.model.ArticleGroup;
import com.telnotix.hamster.model.TitleInfo;
import com.meltarix.android.lzxmf.R;

import java.util.ArrayList;

public class HelpSectionAdapter extends BaseAdapter implements SectionIndexer, StickyHeaderAdapter {

    private final Context context;
    /**
     * Holds its own copy of the article references, so clearing it leaves the groups' own lists
     * untouched.
     */
    private ArrayList<TitleInfo> items = new ArrayList<TitleInfo>();
    private int[] sectionPositions;
    private String[] sectionTitles;
    private LayoutInflater inflater;
    /**
     * Kept so reloadItems can rebuild items from it; changes the caller makes to these groups
     * appear on the next reload.
     */
    private ArrayList<ArticleGroup> groups;

    public HelpSectionAdapter(Context context, ArrayList<ArticleGroup> list) {
        this.context = context;
        this.groups = list;
        inflater = LayoutInflater.from(context);

        if ((list != null) && (list.size() > 0)) {
            for (int i = 0; i < list.size(); i++) {
                items.addAll(list.get(i).articles);
            }
        }

        // compute section positions and titles
        sectionPositions = computeSectionPositions();
        sectionTitles = computeSectionTitles();
    }

    /**
     * Records the index where each run of equal subtitles begins; for subtitles A, A, B, B, A the
     * result is 0, 2, 4. An empty list gives an empty array.
     */
    private int[] computeSectionPositions() {
        if (items.isEmpty()) {
            return new int[0];
        }
        ArrayList<Integer> sections = new ArrayList<Integer>();
        String lastSection = items.get(0).getSubtitle();
        sections.add(0);
        for (int i = 1; i < this.items.size(); i++) {
            if (!items.get(i).getSubtitle().equals(lastSection)) {
                lastSection = items.get(i).getSubtitle();
                sections.add(i);
            }
        }
        int[] result = new int[sections.size()];
        for (int i = 0; i < sections.size(); i++) {
            result[i] = sections.get(i);
        }
        return result;
    }

    /**
     * Must run after sectionPositions is set; each title is the subtitle at a section's first
     * index, so starts 0, 2, 4 give titles A, B, A.
     */
    private String[] computeSectionTitles() {
        String[] title = new String[sectionPositions.length];
        for (int i = 0; i < sectionPositions.length; i++) {
            title[i] = items.get(sectionPositions[i]).getSubtitle();
        }
        return title;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        HelpItemHolder holder;
        if (convertView == null) {
            holder = new HelpItemHolder();
            convertView = inflater.inflate(R.layout.my_helpcell, parent, false);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.shophelp_item);
            holder.textView = (TextView) convertView.findViewById(R.id.shophelp_content);
            holder.middleLineTop = convertView.findViewById(R.id.help_middle_line_top);

            convertView.setTag(holder);
        } else {
            holder = (HelpItemHolder) convertView.getTag();
        }

        holder.textView.setText(items.get(position).getShortTitle());

        // Set again on every bind, so a recycled row opens the article at its current position
        // rather than the one it first showed.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TelnoTixHelpWebActivity.class);
                intent.putExtra("id", items.get(position).getId());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderHolder holder;
        if (convertView == null) {
            holder = new HeaderHolder();
            convertView = inflater.inflate(R.layout.header, parent, false);
            holder.titleText = (TextView) convertView.findViewById(R.id.text1);
            convertView.setTag(holder);
        } else {
            holder = (HeaderHolder) convertView.getTag();
        }

        String letter = items.get(position).getSubtitle();
        holder.titleText.setText(letter);

        return convertView;
    }

    @Override
    public String getSectionTitle(int startPosition, int endPosition) {
        return items.get(startPosition).getSubtitle();
    }

    @Override
    public long getHeaderId(int position) {
        // The header id is the subtitle's first character as a number, so 'A' gives 65, and
        // subtitles sharing a first character share an id.
        return items.get(position).getSubtitle().subSequence(0, 1).charAt(0);
    }

    @Override
    public int getPositionForSection(int section) {
        if (sectionPositions.length == 0) {
            return 0;
        }
        // Out-of-range sections are clamped: with starts 0, 2, 4, section 5 uses index 2 and
        // returns 4, while section -1 returns 0.
        if (section >= sectionPositions.length) {
            section = sectionPositions.length - 1;
        } else if (section < 0) {
            section = 0;
        }
        return sectionPositions[section];
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the section just before the first start greater than position: with starts 0, 2,
        // 4, position 3 stops at index 2 and returns 1, while position 4 passes every start and
        // gets the last section, 2.
        for (int i = 0; i < sectionPositions.length; i++) {
            if (position < sectionPositions[i]) {
                return i - 1;
            }
        }
        return sectionPositions.length - 1;
    }

    @Override
    public Object[] getSections() {
        return sectionTitles;
    }

    public void clearItems() {
        items.clear();
        // The section arrays are reset along with items so that index lookups stay in step with
        // the empty list.
        sectionPositions = new int[0];
        sectionTitles = new String[0];
        notifyDataSetChanged();
    }

    public void reloadItems() {
        items.clear();
        if ((groups != null) && (groups.size() > 0)) {
            for (int i = 0; i < groups.size(); i++) {
                items.addAll(groups.get(i).articles);
            }
        }

        // compute section positions and titles
        sectionPositions = computeSectionPositions();
        sectionTitles = computeSectionTitles();
        notifyDataSetChanged();
    }

    class HelpItemHolder {
        TextView textView;
        LinearLayout layout;
        View topLine;
        View bottomLine;
        View middleLineTop;
    }

    class HeaderHolder {
        TextView titleText;
    }
}
