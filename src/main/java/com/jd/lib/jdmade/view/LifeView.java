/*
 * UI contract for the life page. It shows the title, the head image entity and a mixed list of
 * IEntity items, or an empty state.
 */
package com.jd.lib.jdmade.view;

import com.jd.lib.jdmade.model.entity.IEntity;
import com.jd.lib.jdmade.model.entity.JDMadeTitleEntity;
import com.jd.lib.jdmade.model.entity.LifeHeadViewEntity;
import com.weltetia.cleanmvp.presenter.IBaseUI;

import java.util.List;

public interface LifeView extends IBaseUI{
    void showEmpty();
    void showTitle(JDMadeTitleEntity titleEntity);
    void showHead(LifeHeadViewEntity headViewEntity);
    void showEntities(List<IEntity>iEntities);
}
