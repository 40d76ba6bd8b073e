/*
 * Binds a list of kupon objects to ListView rows, inflating the kupon layout and filling league,
 * teams, prediction, scores and odds. The odds button's background follows the status string, and
 * a date label appears only on rows whose same-date flag is "0".
 */
package com.belvatro.vipbettingtips;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.List;

public class kuponAdapter extends BaseAdapter
{
    private LayoutInflater mInflater;
    private List<kupon> mKuponListesi;
    private final Context context;
    private String model,id,ID;

    public kuponAdapter(Context c, List<kupon> kuponlar,String id) {
        context=c;
        this.id=id;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The caller's list is kept by reference, so getCount and getView always read its current
        // contents.
        mKuponListesi = kuponlar;

    }

    @Override
    public int getCount() {
        return mKuponListesi.size();
    }

    @Override
    public kupon getItem(int position) {
        return mKuponListesi.get(position);
    }

    @Override
    public long getItemId(int position) {
        // A row's id is simply its position in the list.
        return position;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View satirView;
        satirView = mInflater.inflate(R.layout.kupon, null);
        TextView lig = (TextView) satirView.findViewById(R.id.lig);
        final TextView takim1 = (TextView) satirView.findViewById(R.id.takim1);
        final TextView takim2 = (TextView) satirView.findViewById(R.id.takim2);
        TextView tahmin = (TextView) satirView.findViewById(R.id.tahmin);
        TextView skor1 = (TextView) satirView.findViewById(R.id.skor1);
        TextView skor2 = (TextView) satirView.findViewById(R.id.skor2);
        final TextView tarih1 = (TextView) satirView.findViewById(R.id.tarih1);
        final Button button = (Button) satirView.findViewById(R.id.button5);

        final kupon tepe = mKuponListesi.get(position);



        lig.setText(tepe.getLig());
        takim1.setText(tepe.getTakim1());
        takim2.setText(tepe.getTakim2());
        tahmin.setText(tepe.getTahmin());
        skor1.setText(tepe.getSonuc1());
        skor2.setText(tepe.getSonuc2());
        button.setText(tepe.getOran());
        // "kazandi" selects the button drawable, "bos" selects button3, and any other status,
        // including the placeholder's " ", falls to button1.
        if (tepe.getDurum().equals("kazandi")){
        button.setBackgroundResource(R.drawable.button);
        }else if (tepe.getDurum().equals("bos")){
            button.setBackgroundResource(R.drawable.button3);
        }else{
            button.setBackgroundResource(R.drawable.button1);
        }

        // The label starts hidden and is shown with the record's date only when the flag is "0",
        // the first row of each date.
        tarih1.setVisibility(View.GONE);
        if (tepe.getTarih1().equals("0")) {
            tarih1.setVisibility(View.VISIBLE);
            tarih1.setText(tepe.getTarih());
        }else {
            tarih1.setVisibility(View.GONE);
        }

        return satirView;

    }

}
