/*
 * Presenter contract: getStarList takes an int last id but loadMoreList takes a long one.
 * getActionRecord and cancelRecord share id, types and position arguments.
 */
package com.selmetix.im.presenter.contract;

import java.util.ArrayList;

public interface ISquareListPresenter {

    void getStarList(int lastId);

    void getActionRecord(String qId, ArrayList<String> types,int position);

    void cancelRecord(String qId, ArrayList<String> types,int position);

    void getBannerList();

    void loadMoreList(long lastId, Boolean firstLog, String type);

    void cancelDisposable();
}
