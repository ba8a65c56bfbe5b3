/*
 * Single callback that LogoutCallback invokes on MineActivity's listener after clearing the login.
 */
package com.ralnenix.common.profile;

public abstract interface MineActionListener
{
  public abstract void performAction();
}
