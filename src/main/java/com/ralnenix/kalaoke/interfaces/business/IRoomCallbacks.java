/*
 * Receives each kind of room update: parsed responses for banners, members, mics and seats, single
 * models for chat, combo, flower config and user info, raw lists for added, removed, updated,
 * batched and full data, plus start, end, failure, code, count and flag signals.
 */
package com.ralnenix.kalaoke.interfaces.business;

import com.ralnenix.kalaoke.interfaces.model.yy.IYYChatModel;
import com.ralnenix.kalaoke.interfaces.model.yy.IYYComboBcModel;
import com.ralnenix.kalaoke.interfaces.model.yy.IYYFlowerConfigModel;
import com.ralnenix.kalaoke.interfaces.model.yy.IYYUserInfoModel;

import java.util.List;

public interface IRoomCallbacks {
    void onBanner(IBannerListResponse arg1);

    void onChat(IYYChatModel arg1);

    void onCode(int arg1);

    void onCombo(IYYComboBcModel arg1);

    void onCount(int arg1);

    void onEnd();

    void onFailure(String arg1);

    void onFlag(Boolean arg1);

    void onFlowerConfig(IYYFlowerConfigModel arg1);

    /**
     * Items arrive in a raw List, so receivers cast each element to the model they expect.
     */
    void onListAdd(List arg1);

    void onListBatch(List arg1);

    void onListData(List arg1);

    void onListRemove(List arg1);

    void onListUpdate(List arg1);

    /**
     * The guardians the gateway adds (guardian_add), as IYYGuardiansModel.
     */
    void onGuardianAdded(List arg1);

    void onMember(IMemberListResponse arg1);

    void onMessage(String arg1);

    void onMic(IMicListResponse arg1);

    void onNotice(String arg1);

    void onSeat(ITextResponse arg1);

    void onStart();

    void onStringResult(IStringResponse arg1);

    void onUrl(String arg1);

    void onUserInfo(IYYUserInfoModel arg1);
}
