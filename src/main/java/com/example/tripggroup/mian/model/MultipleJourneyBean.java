package com.example.tripggroup.mian.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class MultipleJourneyBean implements MultiItemEntity {
    public static final int ONE_WAY = 0x11a;
    public static final int ROUND_TRIP = 0x11e;

    private int mItemType;
    private JourneyBean mJourneyBean;

    @Override
    public int getItemType() {
        return mItemType;
    }

    public JourneyBean getmJourneyBean() {
        return mJourneyBean;
    }

    public MultipleJourneyBean(JourneyBean journeyBean, int itemType) {
        this.mItemType = itemType;
        this.mJourneyBean = journeyBean;

    }

    /**
     * The first journey is added as a ROUND_TRIP header, then every journey is added as ONE_WAY.
     * So 3 journeys give 4 items, and the first one appears twice. An empty input gives an
     * empty list.
     */
    public static List<MultipleJourneyBean> parseBean(List<JourneyBean> JourneyBeanList){
        List<MultipleJourneyBean> mJourneyBeanList = new ArrayList<>();
        if (!JourneyBeanList.isEmpty()) {
            mJourneyBeanList.add(new MultipleJourneyBean(JourneyBeanList.get(0),ROUND_TRIP));
        }
        for (JourneyBean mJourneyBean : JourneyBeanList ) {
            mJourneyBeanList.add(new MultipleJourneyBean(mJourneyBean,ONE_WAY));
        }
        return mJourneyBeanList;
    }

}
