/*
 * Shows the Chat service's messages in a RecyclerView, using a view type chosen by each Flag's
 * isSelected. Both view types inflate the same layout, but only messages that are not selected get
 * their label written into it. The adapter shares the service's list reference, so entries the
 * service adds show up once the adapter is notified.
 */
package com.cyvaren.okey;

import android.app.Service;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<Flag> messages;
    private final int selfViewType=0;
    private final int otherViewType=1;
    private int lastPosition = 0;
    private String lastText = "";
    int debugTag;

    /**
     * The Service must be a Chat, or the cast throws. Scrolls to the last message when built.
     */
    public MessageAdapter(RecyclerView rview, Service gameActivity) {
        messages = ((Chat)gameActivity).messages;
        rview.scrollToPosition(messages.size()-1);
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Selected entries use selfViewType, the others use otherViewType.
        return messages.get(position).isSelected() ? selfViewType : otherViewType;
    }

    /**
     * Replaces the shared list and redraws every row.
     */
    public void setMessages(ArrayList<Flag> messages) {
        this.messages = messages;
        notifyDataSetChanged();
    }

    public class TextHolder extends RecyclerView.ViewHolder {
        public TextView messageText;

        public TextHolder(View viewText) {
            super(viewText);
            messageText = viewText.findViewById(R.id.ara_bar_aciklama);
        }
    }

    public class PlainHolder extends RecyclerView.ViewHolder {
                public PlainHolder(View viewPlain) {
            super(viewPlain);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        System.out.println("fff2"+debugTag );
        // selfViewType rows get a PlainHolder with no text view bound, so onBindViewHolder sets no
        // text on them.
        if (viewType == selfViewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mesaj_biz, parent, false);
            holder = new PlainHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mesaj_biz, parent, false);
            holder = new TextHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TextHolder) {
                ((TextHolder)holder).messageText.setText("" + messages.get(position).getLabel());
        } else if (holder instanceof PlainHolder) {
            PlainHolder plainHolder = (PlainHolder)holder;
        }
    }
}
