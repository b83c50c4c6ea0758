/*
 * Shows a dialog that loads the tag list from the server and displays it in a grid. The
 * constructor inflates the layout and starts the request at once. The adapter and the item-click
 * handler are created only when the request succeeds; a failure shows the server message as a
 * toast. Tapping a cell highlights it, dismisses the dialog and hands the tapped tag to the
 * listener passed in at construction.
 */
package cn.minovio.hll.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.minovio.hll.R;
import cn.minovio.hll.adapter.SimpleBaseAdapter;
import cn.minovio.hll.entity.FoundTypeList;
import cn.minovio.hll.entity.Tags;
import cn.minovio.hll.entity.User;
import cn.minovio.hll.httpnet.net.finalhttp.API;
import cn.minovio.hll.httpnet.net.finalhttp.callback.CallBack;
import cn.minovio.hll.util.Util;

public class TypeListDialog extends Dialog {

    private User user;
    /**
     * Stays null until the type request succeeds.
     */
    private TxtAdapter adapter;
    private Context context;
    private ImageView close;
    private SquareGridView gv;
    /**
     * Called after the dialog is dismissed, with the tag that was tapped.
     */
    OnTagsSelectListener onTagsSelectListener;

    public TypeListDialog(Context context,  OnTagsSelectListener onTagsSelectListener) {
        super(context, R.style.QRCodeDialogTheme);
        this.context = context;
        user = user;
        this.onTagsSelectListener = onTagsSelectListener;
        // init must run first because the success callback writes into gv.
        init();
        getTypes();
    }

    private void init() {
        // The layout is inflated without a parent and then becomes the whole dialog content.
        View view = LayoutInflater.from(context).inflate(R.layout.type_list_dialog, null);
        gv = (SquareGridView) view.findViewById(R.id.gv);
        close = (ImageView) view.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        setContentView(view);
    }

    private void getTypes() {
        // Asynchronous; each successful response builds a new adapter and replaces the grid's
        // adapter.
        API.typeList(new CallBack<FoundTypeList>() {
            @Override
            public void prepare(String url) {
            }

            @Override
            public void success(FoundTypeList foundTypeList) {
                adapter = new TxtAdapter(context);
                adapter.addData(foundTypeList.getRESPONSE_INFO().getTag_list());
                gv.setAdapter(adapter);
                gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // The tapped position becomes the highlighted one, and the grid is redrawn
                        // before the dialog closes.
                        adapter.selection = i;
                        adapter.notifyDataSetChanged();
                        dismiss();
                        onTagsSelectListener.onSelect(adapter.getItem(i));
                    }
                });

            }

            @Override
            public void failure(int code, String errorMessage) {
                CustomToast.showText(errorMessage);
            }

            @Override
            public void end() {
            }
        });
    }

    public class TxtAdapter  extends SimpleBaseAdapter<Tags> {
        /**
         * -1 means no cell is highlighted.
         */
        int selection = -1;
        Context context;

        public TxtAdapter(Context context) {
            super(context);
            this.context = context;
        }

        @Override
        public int[] getItemResource() {
            return new int[]{R.layout.txt_item};
        }

        @Override
        public View getItemView(int i, View view, ViewHolder viewHolder, int i1) {
            // Every cell is forced to a 64 dp square, converted to pixels for this device.
            int size = Util.dp2px(context, 64);
            view.setLayoutParams(new AbsListView.LayoutParams(size, size));
            TextView txt = (TextView) viewHolder.getView(R.id.txt);
            txt.setText(getItem(i).getTagname());
            // Both branches set the colours, so a recycled cell that was highlighted goes back to
            // white with black text.
            if (selection == i) {
                view.setBackgroundColor(context.getResources().getColor(R.color.red));
                txt.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                view.setBackgroundColor(context.getResources().getColor(R.color.white));
                txt.setTextColor(context.getResources().getColor(R.color.text_black));
            }
            return view;
        }
    }


    /**
     * Receives the chosen tag once per tap.
     */
    public interface OnTagsSelectListener {
        public void onSelect(Tags tag);
    }
}
