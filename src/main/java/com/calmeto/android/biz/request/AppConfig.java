package com.calmeto.android.biz.request;

/**
 * The gateway's addresses. GuiderActivity picks baseUrl from the three hosts by the caller's
 * "environment" extra and derives the others from it; the hosts are settings, so a run can point
 * them at a gateway of its own.
 */
public final class AppConfig {

	public static String productionUrl = "http://mpay.pay-service.example/mobile-app-server/";
	public static String testUrl = "http://mobiletest.pay-service.example:8080/mobile-app-server/";
	public static String devUrl = "http://172.17.253.103/mobile-app-server/";

	public static String baseUrl = productionUrl;
	public static String serverUrl = null;
	public static String consultUrl = null;
	public static String fallbackConsultUrl = null;
	public static String mobileBizUrl = null;
	public static String chargeConsultUrl = null;
	public static String chargeControllerUrl = null;

}
