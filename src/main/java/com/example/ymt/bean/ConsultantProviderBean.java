package com.example.ymt.bean;

import java.util.List;

import server.entity.HomeMainEntity;

/**
 * Data of the consultant section on the home page: the brokers and the marquee of recent chats.
 */
public class ConsultantProviderBean {

    private List<HomeMainEntity.BrokerDataBean> brokerDataBeans;
    private List<MarqueeBean> marqueeBeans;

    public List<HomeMainEntity.BrokerDataBean> getBrokerDataBeans() {
        return brokerDataBeans;
    }

    public void setBrokerDataBeans(List<HomeMainEntity.BrokerDataBean> brokerDataBeans) {
        this.brokerDataBeans = brokerDataBeans;
    }

    public List<MarqueeBean> getMarqueeBeans() {
        return marqueeBeans;
    }

    public void setMarqueeBeans(List<MarqueeBean> marqueeBeans) {
        this.marqueeBeans = marqueeBeans;
    }
}
