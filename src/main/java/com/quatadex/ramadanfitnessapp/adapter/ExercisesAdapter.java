/*
 * Binds each exercise ParseObject to a list row showing its name and a drawable looked up by name.
 * getView inflates a row only when no recycled view is offered, and caches the row's two child
 * views in an ExerciseLayout tag. It then rebinds both fields on every call, so a recycled row
 * never keeps an older exercise's text or image.
 */
package com.quatadex.ramadanfitnessapp.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatadex.ramadanfitnessapp.R;
import com.parse.ParseObject;

import java.lang.reflect.Field;
import java.util.List;

public class ExercisesAdapter extends BaseAdapter {

    private Context context;
    /**
     * This is the caller's list, not a copy. Callers change it in place and then call
     * notifyDataSetChanged to refresh the rows.
     */
    private List<ParseObject> exercises;

    public ExercisesAdapter(final AppCompatActivity context, final List<ParseObject> exercises) {
        this.context = context;
        this.exercises = exercises;
    }

    @Override
    public int getCount() {
        return exercises.size();
    }

    @Override
    public ParseObject getItem(final int position) {
        return exercises.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return 0;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        View rowView = convertView;
        if (rowView == null) {
            final LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.item_exercises_layout, parent, false);
            final ExerciseLayout holder = new ExerciseLayout();

            holder.exerciseNameTextView = rowView.findViewById(R.id.exerciseNameTextView);
            holder.exerciseImageView = rowView.findViewById(R.id.exerciseImageView);
            rowView.setTag(holder);
        }
        final ExerciseLayout holder = (ExerciseLayout) rowView.getTag();
        holder.exerciseNameTextView.setText(getItem(position).getString("name"));
        String imageName=getItem(position).getString("androidImageName");
        holder.exerciseImageView.setImageURI(Uri.parse("android.resource://"+context.getPackageName()+"/drawable/"+imageName));

        return rowView;
    }

    /**
     * Resolves a drawable name to its id by reading the matching static field of R.drawable
     * through reflection. Any failure, such as no field with that name, is logged and yields -1.
     */
    private int getResId(String drawableName) {

        try {
            Class<R.drawable> res = R.drawable.class;
            Field field = res.getField(drawableName);
            int drawableId = field.getInt(null);
            return drawableId;
        }
        catch (Exception e) {
            Log.e("COUNTRYPICKER", "Failure to get drawable id.", e);
        }
        return -1;
    }



    /**
     * Row view holder, stored as the row's tag so that findViewById runs only once per inflated
     * row.
     */
    static class ExerciseLayout {
        TextView exerciseNameTextView;
        ImageView exerciseImageView;

    }

}
