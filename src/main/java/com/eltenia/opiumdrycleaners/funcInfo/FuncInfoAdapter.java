/*
 * Feeds an AdapterView with rows built from IObjectInfo items; each item's typeOfResult code picks
 * which of four sections in one shared row layout is shown and filled. getView inflates a row
 * once, caches its subviews in a ViewHolder tag, and on every call hides the other sections before
 * binding text, images and click listeners. Callers set the click listeners through setters. A row
 * picks up whatever listener value is current when it is bound, so listeners must be set before
 * the rows they should affect are drawn.
 */
package com.eltenia.opiumdrycleaners.funcInfo;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltenia.opiumdrycleaners.R;
import com.eltenia.opiumdrycleaners.entities.EnSession;
import com.eltenia.opiumdrycleaners.screens.Constants;
import com.eltenia.opiumdrycleaners.utilities.Logger;

import java.util.ArrayList;
import java.util.List;

public class FuncInfoAdapter extends BaseAdapter{

    private Activity mActivity;
    /**
     * Raw list that should hold only IObjectInfo items; getItem casts each element, so any other
     * type fails with ClassCastException when its row is drawn.
     */
    List mListItem;
    /**
     * Obtained from the activity in the constructor and used to inflate every new row.
     */
    private LayoutInflater inflater = null;
    /**
     * Each listener stays null until its setter is called; binding a null listener leaves that row
     * with no click handler.
     */
    private OnClickListener onFacebookClick;
    private OnClickListener onWebsiteClick;
    private OnClickListener onTelephoneClick;
    private OnClickListener onTelephone2Click;
    private OnClickListener onTwitterClick;
    private OnClickListener onGplusClick;
    private OnClickListener onEmailClick;
    private OnClickListener onMapClick;

    public FuncInfoAdapter(Activity activity, List listItem) {

        mActivity = activity;

        // A null list is swapped for an empty one, so getCount returns 0 instead of throwing.
        if (listItem != null) {
            mListItem = listItem;
        } else {
            mListItem = new ArrayList();
        }

        // The activity must be non-null here, because the inflater comes from its system service.
        inflater = (LayoutInflater) mActivity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mListItem.size();
    }

    @Override
    public IObjectInfo getItem(int position) {
        return (IObjectInfo) mListItem.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every position reports id 0, so rows carry no distinct ids.
        return 0;
    }

    public Activity getmActivity() {
        return mActivity;
    }

    public List getmListItem() {
        return mListItem;
    }

    public OnClickListener getOnEmailClick() {
        return onEmailClick;
    }

    public OnClickListener getOnFacebookClick() {
        return onFacebookClick;
    }

    public OnClickListener getOnGplusClick() {
        return onGplusClick;
    }

    public OnClickListener getOnMapClick() {
        return onMapClick;
    }

    public OnClickListener getOnTelephone2Click() {
        return onTelephone2Click;
    }

    public OnClickListener getOnTelephoneClick() {
        return onTelephoneClick;
    }

    public OnClickListener getOnTwitterClick() {
        return onTwitterClick;
    }

    public OnClickListener getOnWebsiteClick() {
        return onWebsiteClick;
    }

    /**
     * When the list recycles a row, convertView is reused and the holder is read from its tag
     * instead of calling findViewById again. A recycled row still shows its former section and
     * data until the steps below overwrite them.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder holder;

        if (convertView == null) {
            // Inflated with no parent, so the root's XML layout parameters are not resolved
            // against the list.
            view = inflater.inflate(R.layout.fragment_info_item, null);

            holder = new ViewHolder(this);
            holder.layoutGeneralInfo = (LinearLayout) view
                    .findViewById(R.id.layoutGeneralInfo);
            holder.txvInfoLeft = (TextView) view.findViewById(R.id.txvInfo);
            holder.imgInfo = (ImageView) view.findViewById(R.id.imgInfo);

            holder.layoutSection = (LinearLayout) view
                    .findViewById(R.id.layoutSection);
            holder.txvSection = (TextView) view
                    .findViewById(R.id.txvSectionName);

            holder.layoutSession = (LinearLayout) view
                    .findViewById(R.id.layoutSession);
            holder.txvWeekday = (TextView) view
                    .findViewById(R.id.txvWeekdayName);
            holder.txvSessionTime = (TextView) view
                    .findViewById(R.id.txvSessionTime);

            holder.layoutExtraInfo = (LinearLayout) view
                    .findViewById(R.id.layoutExtraInfo);
            holder.txvExtraTitle = (TextView) view
                    .findViewById(R.id.txvExtraInfoTitle);
            holder.txvExtraDescription = (TextView) view
                    .findViewById(R.id.txvExtraInfoDescription);

            // The tag is the only link between a recycled view and its holder, and the else branch
            // below depends on it.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        IObjectInfo object = null;

        if (mListItem != null) {
            object = getItem(position);
        }

        // A null element only logs an error; the returned view keeps whatever it showed before, or
        // its inflated defaults.
        if (object != null) {
            EnIExtraInfo extraInfo;
            EnGeneralInfo generalInfo;
            EnSessionInfo sessionInfo;
            EnSectionInfo sectionInfo;
            String weekday;
            String sessionTime = "";

            // The type code must match the concrete class, because each branch casts without
            // checking; a code outside the four cases binds nothing.
            switch (object.typeOfResult()) {
                case Constants.INFO_TYPE1:

                    generalInfo = (EnGeneralInfo) object;
                    // Visibility is reset before binding because a recycled row may still show
                    // another type's section.
                    showHideLayout(holder, Constants.INFO_TYPE1);
                    holder.txvInfoLeft.setText(generalInfo.getInfo());
                    holder.imgInfo.setImageDrawable(generalInfo.getDrawable());

                    // The item's name picks which click listener both the icon and the whole row
                    // get. For example, the name "address" binds onMapClick, and the row keeps the
                    // listener value that is current at this moment.
                    if ("facebook".equals(generalInfo.getName())) {
                        holder.imgInfo.setOnClickListener(onFacebookClick);
                        holder.layoutGeneralInfo.setOnClickListener(onFacebookClick);
                    } else if ("website".equals(generalInfo.getName())) {
                        holder.imgInfo.setOnClickListener(onWebsiteClick);
                        holder.layoutGeneralInfo.setOnClickListener(onWebsiteClick);
                    } else if ("telephone".equals(generalInfo.getName())) {
                        holder.imgInfo.setOnClickListener(onTelephoneClick);
                        holder.layoutGeneralInfo.setOnClickListener(onTelephoneClick);
                    } else if ("telephone2".equals(generalInfo.getName())) {
                        holder.imgInfo.setOnClickListener(onTelephone2Click);
                        holder.layoutGeneralInfo.setOnClickListener(onTelephone2Click);
                    } else if ("twitter".equals(generalInfo.getName())) {
                        holder.imgInfo.setOnClickListener(onTwitterClick);
                        holder.layoutGeneralInfo.setOnClickListener(onTwitterClick);
                    } else if ("googleplus".equals(generalInfo.getName())) {
                        holder.imgInfo.setOnClickListener(onGplusClick);
                        holder.layoutGeneralInfo.setOnClickListener(onGplusClick);
                    } else if ("email".equals(generalInfo.getName())) {
                        holder.layoutGeneralInfo.setOnClickListener(onEmailClick);
                        holder.imgInfo.setOnClickListener(onEmailClick);
                    } else if ("address".equals(generalInfo.getName())) {
                        holder.layoutGeneralInfo.setOnClickListener(onMapClick);
                        holder.imgInfo.setOnClickListener(onMapClick);
                    }

                    break;
                case Constants.INFO_TYPE2:

                    sectionInfo = (EnSectionInfo) object;
                    showHideLayout(holder, Constants.INFO_TYPE2);
                    holder.txvSection.setText(sectionInfo.getSectionName());

                    break;
                case Constants.INFO_TYPE3:

                    sessionInfo = (EnSessionInfo) object;
                    showHideLayout(holder, Constants.INFO_TYPE3);

                    weekday = sessionInfo.getmDay().getDayName().trim();
                    holder.txvWeekday.setText(weekday);
                    // Each outer pass resets and rebuilds the same string, so the result is the
                    // day's sessions joined by ", " in list order. For example, sessions 09:00 to
                    // 13:00 and 15:00 to 19:00 give "09:00-13:00, 15:00-19:00". With no sessions,
                    // the text stays empty.
                    for (int i = 0; i < sessionInfo.getmDay().getListSession()
                            .size(); i++) {
                        sessionTime = "";
                        List listSession = sessionInfo.getmDay().getListSession();
                        for (int j = 0; j < listSession.size(); j++) {
                            // Every session but the last gets a trailing separator, so the string
                            // never ends with a comma.
                            if (j < listSession.size() - 1) {
                                sessionTime += ((EnSession) listSession.get(j))
                                        .getOpen()
                                        + "-"
                                        + ((EnSession) listSession.get(j))
                                        .getClose() + ", ";
                            } else {
                                sessionTime += ((EnSession) listSession.get(j))
                                        .getOpen()
                                        + "-"
                                        + ((EnSession) listSession.get(j))
                                        .getClose();
                            }
                        }
                    }
                    holder.txvSessionTime.setText(sessionTime);

                    break;
                case Constants.INFO_TYPE4:

                    extraInfo = (EnIExtraInfo) object;
                    showHideLayout(holder, Constants.INFO_TYPE4);
                    // Title and description are trimmed before display, so both must be non-null
                    // or trim throws.
                    holder.txvExtraTitle.setText(extraInfo.getExtraInfo().getTitle().trim());
                    holder.txvExtraDescription.setText(extraInfo.getExtraInfo()
                            .getDescription().trim());
                    break;
            }
        } else {
            Logger.error("ADAPTER NULLLLLL");
        }

        return view;
    }

    public void setmActivity(Activity mActivity) {
        this.mActivity = mActivity;
    }

    /**
     * Replacing the list does not redraw rows by itself; BaseAdapter's notifyDataSetChanged has to
     * follow. Unlike in the constructor, a null list is stored as is.
     */
    public void setmListItem(List mListItem) {
        this.mListItem = mListItem;
    }

    /**
     * Listener setters only change the field; rows already bound keep the old listener until
     * getView runs for them again.
     */
    public void setOnEmailClick(OnClickListener onEmailClick) {
        this.onEmailClick = onEmailClick;
    }

    public void setOnFacebookClick(OnClickListener onFacebookClick) {
        this.onFacebookClick = onFacebookClick;
    }

    public void setOnGplusClick(OnClickListener onGplusClick) {
        this.onGplusClick = onGplusClick;
    }

    public void setOnMapClick(OnClickListener onMapClick) {
        this.onMapClick = onMapClick;
    }

    public void setOnTelephone2Click(OnClickListener onTelephone2Click) {
        this.onTelephone2Click = onTelephone2Click;
    }

    public void setOnTelephoneClick(OnClickListener onTelephoneClick) {
        this.onTelephoneClick = onTelephoneClick;
    }

    public void setOnTwitterClick(OnClickListener onTwitterClick) {
        this.onTwitterClick = onTwitterClick;
    }

    public void setOnWebsiteClick(OnClickListener onWebsiteClick) {
        this.onWebsiteClick = onWebsiteClick;
    }

    public LayoutInflater getInflater() {
        return inflater;
    }

    /**
     * A replacement inflater is used only for rows inflated after this call; rows already created
     * keep their views.
     */
    public void setInflater(LayoutInflater inflaterP) {
        inflater = inflaterP;
    }

    /**
     * Shows the layout matching the item type and hides the others.
     *
     * @param type - 0 general info, 1 section, 2 session, 3 extra info
     */
    private void showHideLayout(ViewHolder holder, int type) {
        // Exactly one of the four sections ends VISIBLE and the rest GONE, so hidden sections take
        // no space. A type outside the four cases changes nothing.
        switch (type) {
            case Constants.INFO_TYPE1:
                holder.layoutGeneralInfo.setVisibility(View.VISIBLE);
                holder.layoutSection.setVisibility(View.GONE);
                holder.layoutSession.setVisibility(View.GONE);
                holder.layoutExtraInfo.setVisibility(View.GONE);

                break;
            case Constants.INFO_TYPE2:
                holder.layoutGeneralInfo.setVisibility(View.GONE);
                holder.layoutSection.setVisibility(View.VISIBLE);
                holder.layoutSession.setVisibility(View.GONE);
                holder.layoutExtraInfo.setVisibility(View.GONE);
                break;
            case Constants.INFO_TYPE3:
                holder.layoutGeneralInfo.setVisibility(View.GONE);
                holder.layoutSection.setVisibility(View.GONE);
                holder.layoutSession.setVisibility(View.VISIBLE);
                holder.layoutExtraInfo.setVisibility(View.GONE);
                break;
            case Constants.INFO_TYPE4:
                holder.layoutGeneralInfo.setVisibility(View.GONE);
                holder.layoutSection.setVisibility(View.GONE);
                holder.layoutSession.setVisibility(View.GONE);
                holder.layoutExtraInfo.setVisibility(View.VISIBLE);
                break;
        }
    }
}
