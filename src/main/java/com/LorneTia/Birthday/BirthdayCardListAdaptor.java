/*
 * Shows a list of birthday card images. Each card is drawn a third of the screen wide, with a
 * height that keeps the proportions of the thumbnail size stored in its CardsBean. Picasso loads
 * the card's original image URL, showing a download placeholder until it arrives. Each card sits
 * on a background of the bean's selected colour. Rows are recycled through convertView, and a
 * ViewHolder kept in the view's tag saves repeated view lookups.
 */
package com.LorneTia.Birthday;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.LorneTia.Beans.CardsBean;
import com.LorneTia.Util.IClassConstants;
import com.LorneTia.gen.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

public class BirthdayCardListAdaptor extends ArrayAdapter<CardsBean>
{

    private final Activity context;
    public ArrayList<CardsBean> cards;

    public BirthdayCardListAdaptor(Activity context,ArrayList<CardsBean>cards,String random)
    {
        super(context, R.layout.birthday_cards_view, cards);
        this.context = context;
        this.cards =cards;

    }
    public static class ViewHolder {
        public ImageView mFriendImg,mBdayCard;
        public RelativeLayout imageLayout;

    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {

        // A recycled row already carries its ViewHolder tag, so only a new row needs inflating and
        // lookups.
        View rowView = convertView;
        if(convertView==null) {

            rowView = context.getLayoutInflater().inflate(R.layout.birthday_cards_view, null);

            final ViewHolder viewHolder = new ViewHolder();

            viewHolder.mBdayCard = (ImageView) rowView.findViewById(R.id.uBdayCard);
            viewHolder.imageLayout = (RelativeLayout) rowView.findViewById(R.id.uImageRlayout);
            rowView.setTag(viewHolder);
        }

        CardsBean Object = (CardsBean) cards.get(position);
        ViewHolder holder = (ViewHolder) rowView.getTag();
        RequestCreator creator;
        int actualHeight=Object.getThumbImageHeight();
        // Target width is a third of the stored screen width, e.g. 1080 px gives 360 px.
        int resizeWidth=IClassConstants.sScreenWidth/3;
        // A zero thumbnail width or height skips both the division and the resize, so the image
        // loads at its own size.
        if(Object.getThumbImageWidth()!=0 && actualHeight!=0) {
            // Width over height: a 300x450 thumbnail gives 0.667, so the height is 360 / 0.667 =
            // 540 px. The int cast truncates any fraction.
            double ratio = (double) (Object.getThumbImageWidth()) / (double) actualHeight;
            int mPicHeight = (int) (resizeWidth / ratio);
            // The ImageView's layout params are set to the same box as the Picasso resize, so the
            // placeholder and the loaded image fill the same space.
            holder.mBdayCard.getLayoutParams().height=mPicHeight;
            holder.mBdayCard.getLayoutParams().width=resizeWidth;

            creator = Picasso.get().load(Object.getOrignalImageUrl()).resize(resizeWidth,mPicHeight);
        }
        else {
            creator = Picasso.get().load(Object.getOrignalImageUrl());
        }
        creator.placeholder(R.drawable.file_cloud_download)
                .into(holder.mBdayCard);

        // Background colour is set on every bind, so a recycled row never keeps the previous
        // card's colour.
        holder.imageLayout.setBackground(new ColorDrawable(Object.getSelectedColor()));

        return rowView;
    }

}
