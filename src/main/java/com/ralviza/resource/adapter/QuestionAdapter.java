/*
 * Shows feedback questions as toggle chips, where each tap flips that question's own isSelect
 * flag, so several questions can be selected at once. The selection lives in the
 * FeebackQuestionBean objects, and getSelectedQuestions collects it by scanning the list. A tap
 * flips the flag, redraws every row, then informs the optional OnItemClickListener.
 */
package com.ralviza.resource.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralviza.resource.App;
import com.ralviza.resource.R;
import com.ralviza.resource.bean.FeebackQuestionBean;

import java.util.ArrayList;
import java.util.List;

public class QuestionAdapter extends RecyclerView.Adapter<QuestionAdapter.ViewHolder> {
    private Context context;
    private List<FeebackQuestionBean> questions;
    private OnItemClickListener listener;

    public QuestionAdapter(Context context, List<FeebackQuestionBean> questions) {
        this.context = context;
        this.questions = questions;
    }

    /**
     * Returns a new list that keeps the original order; with items 0 and 3 selected it holds those
     * two, and with none selected it is empty. It iterates the field directly, so the list must be
     * non-null.
     */
    public List<FeebackQuestionBean> getSelectedQuestions() {
        List<FeebackQuestionBean> selectQuestions = new ArrayList<>();
        for (FeebackQuestionBean question : questions) {
            if (question.isSelect()) {
                selectQuestions.add(question);
            }
        }
        return selectQuestions;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final FeebackQuestionBean question = this.questions.get(position);
        if (questions == null) {
            return;
        }

        holder.titleText.setText(question.getTitle());
        if (question.isSelect()) {
            // Styling resources come from App.getContext rather than the adapter's context field.
            // Both branches set background and text color so recycled rows never keep old styling.
            holder.titleText.setBackground(App.getContext().getResources().getDrawable(R.drawable.bg_feedback_question_select));
            holder.titleText.setTextColor(App.getContext().getResources().getColor(R.color.color_009bfe));
        } else {
            holder.titleText.setBackground(App.getContext().getResources().getDrawable(R.drawable.bg_feedback_question_default));
            holder.titleText.setTextColor(App.getContext().getResources().getColor(R.color.color_4a4a4a));
        }
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping toggles instead of choosing exclusively, so tapping a selected question
                // deselects it.
                question.setSelect(!question.isSelect());
                notifyDataSetChanged();
                // The flag has already flipped, so the bean the listener receives carries the new
                // state.
                if (listener != null) {
                    listener.onQuestionClick(questions.get(position), position);
                }
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feedback_question, parent, false);
        return new ViewHolder(view);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        TextView titleText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            titleText = itemView.findViewById(R.id.tv_title);
        }
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return questions == null ? 0 : questions.size();
    }

    /**
     * Receives the tapped question after its flag changed, together with the position captured at
     * bind time.
     */
    public interface OnItemClickListener {
        void onQuestionClick(FeebackQuestionBean questionBean, int position);
    }
}
