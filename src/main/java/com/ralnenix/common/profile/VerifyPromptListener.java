package com.ralnenix.common.profile;

public interface VerifyPromptListener {

   void onSubmit(String tag);
}
