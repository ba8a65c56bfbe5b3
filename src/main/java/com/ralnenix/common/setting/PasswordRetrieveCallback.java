/*
 * Request callback for password retrieval. getParams packs username, mail and type into a
 * JsonNode. On success and on failure it hides the owner's loading indicator. The success toast
 * appears only when the response's result field equals 1; a failure shows the given message as a
 * toast.
 */
package com.ralnenix.common.setting;

import com.ralnenix.karaoke.pivot.RequestCallback;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonNode;
import com.ralnenix.kalaok.R;

final class PasswordRetrieveCallback implements RequestCallback
{
    final FindPasswordFragment owner;
    final int type;
    final String username;
    final String mail;
    
    PasswordRetrieveCallback(FindPasswordFragment findPasswordFragment, int type, String username,
            String mail)
    {
        owner = findPasswordFragment;
        this.type = type;
        this.username = username;
        this.mail = mail;
    }
    
    @Override
    public final void onSuccess(Object target, String extra)
    {
        owner.hideLoading();
        JsonNode result = (JsonNode) target;
        // Any result other than 1 produces no message; only the loading indicator is hidden.
        if (result.getInt("result") == 1)
        {
            AppUtils.showToast(owner.getActivity(),
                    AppUtils.getString(owner.getActivity(), R.string.more_mmycgfsdyx_qcs));
        }
        
    }
    
    @Override
    public final void onFailure(String target)
    {
        owner.hideLoading();
        AppUtils.showToast(owner.getActivity(), target);
    }
    
    @Override
    public final JsonNode getExtraParams()
    {
        return null;
    }
    
    @Override
    public final void onStart()
    {
        
    }
    
    @Override
    public final JsonNode getParams()
    {
        int type2 = type;
        JsonNode json = new JsonNode();
        json.put("username", username);
        json.put("mail", mail);
        json.put("type", type2);
        return json;
    }
}
