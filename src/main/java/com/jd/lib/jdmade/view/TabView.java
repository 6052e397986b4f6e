/*
 * UI contract that TabPresenter drives. TabParseTask calls showTabs and showTitle, and errors or a
 * missing tab list call showEmpty.
 */
package com.jd.lib.jdmade.view;

import com.jd.lib.jdmade.model.entity.JDMadeTitleEntity;
import com.jd.lib.jdmade.model.entity.TabEntity;
import com.weltetia.cleanmvp.presenter.IBaseUI;

import java.util.List;

public interface TabView extends IBaseUI{
    void showTitle(JDMadeTitleEntity title);
    void showTabs(List<TabEntity> tabEntities);
    void showEmpty();
}
