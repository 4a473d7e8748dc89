/*
 * Lists stored comments from the tb_VC_Comments table and lets each row be edited, copied, deleted
 * or selected. Edit, copy and delete write straight to the table through DataBaseHelper, then call
 * the host's ConcatString with the marker "updateAdapter" and false. Checking a row sends its text
 * to the host with true. If the text holds the ten-underscore blank, a dialog first asks for the
 * words to put in the blank, and the filled text is sent instead. The sentComments map remembers
 * what was sent for each comment id, so unchecking can send the same text back with false and
 * rebinding can restore the checkbox.
 */
package pelvitia.inspectiondepot.reportbuilder;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import pelvitia.inspectiondepot.reportbuilder.Objects.CommentObject;
import pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class CommentLibraryAdapter extends RecyclerView.Adapter<CommentLibraryAdapter.ViewHolder> {
    private List<CommentObject> data;
    private ConcatString concatComments;
    /**
     * Maps each comment's VC_ComId, as a string, to the exact text sent to the host with true. An
     * entry is removed when the row is unchecked, so a key is present only while that comment
     * counts as selected.
     */
    private final Map<String, String> sentComments = new HashMap<>();
    /**
     * Reassigned on every bind, so all click handlers use the helper created by the most recent
     * bind, whichever row they belong to.
     */
    DataBaseHelper db;
    Context mContext;
    LinearLayout parentLayout;

    /**
     * Keeps the given list itself; getItemCount and every handler read the current contents of
     * that list.
     */
    public CommentLibraryAdapter(ArrayList<CommentObject> data, Context mContext, ConcatString concatComments) {
        this.data = data;
        this.mContext = mContext;
        this.concatComments = concatComments;
    }

    @Override
    public CommentLibraryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.comment_library_adapter, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        db = new DataBaseHelper(mContext);
        // The trailing "." is part of the shown text. Edit and copy fill the order field from the
        // stored order number, so it starts as, for example, "3" rather than "3.".
        holder.orderNo.setText(data.get(position).getVCComOrderNum()+".");
        holder.commentsData.setText(data.get(position).getVCComment());
        // Edit opens the new_comment dialog filled with this row's text and order number; saving
        // overwrites the same row, matched by its VC_ComId.
        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Dialog dialog = new Dialog(mContext);
                dialog.setContentView(R.layout.new_comment);
                dialog.setTitle("Comment Library");
                dialog.show();

                final AppCompatEditText commentData = (AppCompatEditText) dialog.findViewById(R.id.newTextArea);
                final AppCompatEditText setOrderNo = (AppCompatEditText) dialog.findViewById(R.id.setOrderNo);

                final AppCompatButton lineDashButton = (AppCompatButton) dialog.findViewById(R.id.lineDash);
                final AppCompatButton saveButton = (AppCompatButton) dialog.findViewById(R.id.saveBtn);
                final AppCompatButton cancelButton = (AppCompatButton) dialog.findViewById(R.id.cancelText);

                // The text is taken from the shown TextView, which was filled from the same list
                // entry at bind time.
                commentData.setText(holder.commentsData.getText());
                setOrderNo.setText(String.valueOf(data.get(position).getVCComOrderNum()));

                saveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // An empty comment skips the write, but the host is still called and the
                        // dialog still closes. The order field is not checked, so whatever was
                        // typed there is stored as is.
                        if (!commentData.getText().toString().equals("")) {
                            // Bound by position: the order number, the comment text, then the id
                            // that picks the row.
                            db.db.execSQL(" UPDATE  tb_VC_Comments " + "SET VCComOrderNum=?,VCComment=? WHERE VC_ComId=?",
                                    new Object[]{String.valueOf(setOrderNo.getText()), String.valueOf(commentData.getText()),
                                            String.valueOf(data.get(position).getVC_ComId())});
                        }
                        // Sent whether or not a row was written, so cancelling through an empty
                        // save still triggers the host's refresh path.
                        concatComments.getComments("updateAdapter", false);
                        dialog.dismiss();
                    }
                });

                final ImageView closeButton = (ImageView) dialog.findViewById(R.id.closeBtn);
                lineDashButton.setOnClickListener(new View.OnClickListener() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onClick(View view) {
                        // Adds the blank only when none is present yet, so this button adds at
                        // most one. For example, "Roof age is " becomes "Roof age is __________",
                        // and a second press changes nothing.
                        if (!commentData.getText().toString().contains("__________")) {
                            commentData.append("__________");
                        }
                    }
                });

                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
            }
        });

        // Copy uses the same dialog, but saving inserts a new row with the edited order and text,
        // so the source row stays as it was.
        holder.copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Dialog dialog = new Dialog(mContext);
                dialog.setContentView(R.layout.new_comment);
                dialog.setTitle("Comment Library");
                dialog.show();

                final AppCompatEditText commentData = (AppCompatEditText) dialog.findViewById(R.id.newTextArea);
                final AppCompatEditText setOrderNo = (AppCompatEditText) dialog.findViewById(R.id.setOrderNo);

                final AppCompatButton lineDashButton = (AppCompatButton) dialog.findViewById(R.id.lineDash);
                final AppCompatButton saveButton = (AppCompatButton) dialog.findViewById(R.id.saveBtn);
                final AppCompatButton cancelButton = (AppCompatButton) dialog.findViewById(R.id.cancelText);

                commentData.setText(holder.commentsData.getText());
                setOrderNo.setText(String.valueOf(data.get(position).getVCComOrderNum()));

                saveButton.setOnClickListener(new View.OnClickListener() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onClick(View view) {
                        // As with edit, empty text writes nothing but still calls the host and
                        // closes the dialog.
                        if (!commentData.getText().toString().equals("")) {
                            db.db.execSQL(" INSERT INTO tb_VC_Comments (VCType,VCComOrderNum,VCComment) VALUES ('',?,?)",
                                    new Object[]{String.valueOf(setOrderNo.getText()), String.valueOf(commentData.getText())});
                        }
                        concatComments.getComments("updateAdapter", false);
                        dialog.dismiss();
                    }
                });

                final ImageView closeButton = (ImageView) dialog.findViewById(R.id.closeBtn);
                lineDashButton.setOnClickListener(new View.OnClickListener() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onClick(View view) {
                        if (!commentData.getText().toString().contains("__________")) {
                            commentData.append("__________");
                        }
                    }
                });

                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
            }
        });
        // Deletes at once with no confirmation, using the id of the entry at the position given at
        // bind time, then asks the host to refresh.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                db.db.execSQL(" DELETE " + "FROM tb_VC_Comments WHERE VC_ComId=?",
                        new Object[]{String.valueOf(data.get(position).getVC_ComId())});
                concatComments.getComments("updateAdapter", false);
            }
        });

        // The id string ties the checkbox state to the comment rather than to the recycled view.
        final String commentKey = String.valueOf(data.get(position).getVC_ComId());
        // The old listener is removed first because setChecked would otherwise fire the listener
        // left by the row this view showed before. That would send or withdraw a comment the user
        // never touched.
        holder.commentSelectionCheckBox.setOnCheckedChangeListener(null);
        // Checked only if this comment's text was sent and has not been withdrawn since.
        holder.commentSelectionCheckBox.setChecked(sentComments.containsKey(commentKey));
        holder.commentSelectionCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // The blank is the ten-underscore marker that the dash button inserts.
                    if (holder.commentsData.getText().toString().contains("__________")) {
                        final Dialog dialog = new Dialog(mContext);
                        dialog.setContentView(R.layout.comments_fill);
                        dialog.setTitle("Comment Library");
                        dialog.show();

                        final AppCompatTextView fillBlanksText = (AppCompatTextView) dialog.findViewById(R.id.getFillBlanksString);
                        final AppCompatImageView closeButton = (AppCompatImageView) dialog.findViewById(R.id.closeBtn);
                        final AppCompatEditText fillData = (AppCompatEditText) dialog.findViewById(R.id.fillDataInBlanks);
                        final AppCompatButton okButton = (AppCompatButton) dialog.findViewById(R.id.okFillComments);
                        final AppCompatButton cancelButton = (AppCompatButton) dialog.findViewById(R.id.cancelFillComments);

                        // Shows the comment with its blank so the user can see where the input
                        // will go.
                        fillBlanksText.setText(holder.commentsData.getText());

                        // Closing sends nothing to the host and clears the checkbox.
                        closeButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                holder.commentSelectionCheckBox.setChecked(false);
                                dialog.dismiss();
                            }
                        });

                        okButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                String s = holder.commentsData.getText().toString();
                                // replace fills every copy of the blank with the same input. For
                                // example, "Roof is __________ years old" with "12" becomes "Roof
                                // is 12 years old". requireNonNull throws if the field's text is
                                // null.
                                String filled = s.replace("__________", Objects.requireNonNull(fillData.getText()));
                                // Stored before sending, so a later uncheck withdraws the filled
                                // text rather than the text with the blank.
                                sentComments.put(commentKey, filled);
                                // isChecked is always true on this path.
                                concatComments.getComments(filled, isChecked);
                                dialog.dismiss();
                            }
                        });

                        cancelButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Unchecking fires onCheckedChanged, which sends nothing because
                                // this comment was never sent to the host.
                                holder.commentSelectionCheckBox.setChecked(false);
                                dialog.dismiss();
                            }
                        });
                    } else {
                        // Text without a blank is recorded and sent unchanged.
                        sentComments.put(commentKey, holder.commentsData.getText().toString());
                        concatComments.getComments(holder.commentsData.getText().toString(), isChecked);
                    }
                } else {
                    // On uncheck, the text that was sent is sent again with false so the host can
                    // match and drop it. Nothing is sent if the comment was never sent.
                    String sent = sentComments.remove(commentKey);
                    if (sent != null) {
                        concatComments.getComments(sent, isChecked);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per list entry; an empty list shows no rows.
        return data.size();
    }

    /**
     * One callback carries two kinds of message: a comment text with true or false for selection,
     * and "updateAdapter" with false after a database write.
     */
    public interface ConcatString {
        void getComments(String comments, boolean isSelected);
    }

    /**
     * Holds the row's views. A click on the whole row shows a toast with its layout position and
     * the checkbox label.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        CheckBox commentSelectionCheckBox;
        TextView orderNo;
        TextView commentsData;
        AppCompatImageView edit, copy, delete;
        LinearLayout parentLayout;

        public ViewHolder(View view) {
            super(view);
            view.setOnClickListener(this);
            commentSelectionCheckBox = (CheckBox) view.findViewById(R.id.commentSelectionCheckBox);
            orderNo = (TextView) view.findViewById(R.id.orderNo);
            commentsData = (TextView) view.findViewById(R.id.commentsData);
            edit = (AppCompatImageView) view.findViewById(R.id.edit);
            copy = (AppCompatImageView) view.findViewById(R.id.copy);
            // The delete icon is the view with id clear.
            delete = (AppCompatImageView) view.findViewById(R.id.clear);
            parentLayout = (LinearLayout) view.findViewById(R.id.parentLayout);
        }

        @Override
        public void onClick(View view) {
            Toast.makeText(view.getContext(), "position : " + getLayoutPosition() + " text : " + commentSelectionCheckBox.getText(), Toast.LENGTH_SHORT).show();
        }
    }
}
