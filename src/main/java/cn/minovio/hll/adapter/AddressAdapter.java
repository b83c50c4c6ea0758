/*
 * Lists saved addresses inside AddressActivity, showing name, phone and address text with a
 * default-address tag, and offers two actions per row. The edit icon opens AddressAddActivity for
 * a result, with the address in a bundle. Tapping the row returns the address to the caller and
 * closes the screen, but only when the activity's choose flag is set.
 */
package cn.minovio.hll.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.minovio.hll.R;
import cn.minovio.hll.activity.user.userinfo.AddressActivity;
import cn.minovio.hll.activity.user.userinfo.AddressAddActivity;
import cn.minovio.hll.entity.Address;
import cn.minovio.hll.util.IntentUtil;

public class AddressAdapter extends SimpleBaseAdapter<Address> {

    AddressActivity addressActivity;

    public AddressAdapter(AddressActivity context) {
        super(context);
        addressActivity = context;
    }

    @Override
    public int[] getItemResource() {
        return new int[]{R.layout.address_item};
    }

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder, int viewType) {
        Address address = getItem(position);

        TextView name = (TextView) holder.getView(R.id.name);
        TextView phone = (TextView) holder.getView(R.id.phone);
        TextView detail = (TextView) holder.getView(R.id.detail);

        name.setText("" + address.getRealname());
        phone.setText("" + address.getPhone());
        // Default addresses get a prefix: is_default 1 shows [默认] directly before the address
        // text.
        detail.setText((address.getIs_default() == 1 ? "[默认]" : "") + address.getAddress());

        // The position is copied to a final local so the row click can look the item up again when
        // tapped.
        final int i = position;

        ImageView edit = (ImageView) holder.getView(R.id.edit);
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("address", address);
                // Request code AddressActivity.REQUEST lets the activity recognise the edit result
                // when it returns.
                IntentUtil.go2ActivityForResult(context, AddressAddActivity.class, bundle, AddressActivity.REQUEST, true);
            }
        });

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With choose off, a row tap does nothing and only the edit icon acts.
                if (addressActivity.choose) {
                    Address address = getItem(i);
                    Intent intent = new Intent();
                    intent.putExtra("address", address);
                    addressActivity.setResult(addressActivity.RESULT_OK, intent);
                    addressActivity.finish();
                }
            }
        });
        return convertView;
    }
}
