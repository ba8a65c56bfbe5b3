/*
 * Public-field holder for one quick-pay bank card; it has no logic, so callers set and read the
 * fields directly.
 */
package com.calmeto.android.plugin.module;

/**
 * 快捷支付已支持银行卡
 */
public final class FastPayBankInfo 
{
	// 银行名称
	public String label ;
	// 银行卡名称
	public String name ;
	// 银行卡ID
	public String bankId ;
	// 帮助查询银行卡以及银行卡类型
	public String frpId ;
	// 安全码位数
	public String dens ;
	// 已绑定银行卡：卡号(尾号)、银行预留手机号、快捷支付ID
	public String cardId ;
	public String bankPhone ;
	public String fastPayId ;
}
