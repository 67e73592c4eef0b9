/*
 * Lists document paths as file names and opens the tapped one in WordWebViewActivity. Binding
 * trims each path to its last segment. The tap passes the full address (Domain.HOST plus the path)
 * as "path", and a name built from the work id and the index as "name". The list is read by
 * reference, and the id is fixed at construction.
 */
package com.solsaza.yixue.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solsaza.yixue.R;
import com.solsaza.yixue.network.Domain;
import com.solsaza.yixue.view.huodong.WordWebViewActivity;

import java.util.List;

/**
 * The documents of one work, each entry being a path under the server's base URL. A tap opens the
 * document in WordWebViewActivity; the work id and the entry's index name the downloaded file.
 */
public class ZuoPinWordAdapter extends RecyclerView.Adapter<ZuoPinWordAdapter.MyViewHolder> {
    private Context context;
    private List<String> list;
    /**
     * This is the work id given by the caller; it only feeds the "name" extra.
     */
    private int id;

    public ZuoPinWordAdapter(Context context, List<String> list, int id) {
        this.context = context;
        this.list = list;
        this.id = id;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.word_adapter_layout, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Shows the last path segment, e.g. "upload/doc/a.docx" shows "a.docx".
        String url = list.get(position);
        // When the path has no slash, lastIndexOf gives -1, so the substring starts at 0 and the
        // whole path shows.
        holder.tv_name.setText(url.substring(url.lastIndexOf("/") + 1));
        holder.tv_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WordWebViewActivity.class);
                // position is captured at bind time, so the owner must notify the adapter after
                // list changes to keep it matched to the right entry.
                intent.putExtra("path", Domain.HOST + list.get(position));
                // For example, id 12 at position 2 gives "12_2", and the same work and index
                // always give the same name.
                intent.putExtra("name", id + "_" + position);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list != null && list.size() > 0 ? list.size() : 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
