package com.brateza.patient.view.widget.draggridview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.brateza.patient.R;
import com.brateza.patient.model.entity.EnCase;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Case photos of a DragGridView: one thumbnail per EnCase, with a delete badge in edit mode, and a trailing
 * "add" cell. The add cell is an EnCase with an empty CaseId appended to the caller's list, which stays shared:
 * the grid moves items of this list in place when they are dragged.
 */
public class DragAdapter extends BaseAdapter {
    private final Context context;
    private final List<EnCase> list;
    private View.OnClickListener deleteClickListener;
    private boolean editing;

    public DragAdapter(Context context, List<EnCase> list) {
        this.context = context;
        this.list = list;
        if (list.isEmpty() || !isAddCell(list.size() - 1)) {
            list.add(new EnCase());
        }
    }

    public void setDeleteClickListener(View.OnClickListener l) {
        deleteClickListener = l;
    }

    void setEditing(boolean editing) {
        this.editing = editing;
        notifyDataSetChanged();
    }

    boolean isAddCell(int position) {
        String id = list.get(position).CaseId;
        return id == null || id.length() == 0;
    }

    /** Moves the photo at from to to; the add cell stays last. */
    boolean move(int from, int to) {
        if (from == to || isAddCell(from) || isAddCell(to)) return false;
        list.add(to, list.remove(from));
        notifyDataSetChanged();
        return true;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.drag_grid_item, parent, false);
        }
        ImageView image = (ImageView) convertView.findViewById(R.id.item_image);
        View add = convertView.findViewById(R.id.item_add);
        View delete = convertView.findViewById(R.id.item_delete);
        boolean addCell = isAddCell(position);
        add.setVisibility(addCell ? View.VISIBLE : View.GONE);
        image.setVisibility(addCell ? View.GONE : View.VISIBLE);
        image.setImageDrawable(null);
        if (!addCell && ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().displayImage(list.get(position).Image, image);
        }
        delete.setVisibility(editing && !addCell ? View.VISIBLE : View.GONE);
        delete.setTag(position);
        delete.setOnClickListener(deleteClickListener);
        return convertView;
    }
}
