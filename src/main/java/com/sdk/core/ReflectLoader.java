package com.sdk.core;

import android.content.Context;

/**
 * 取组件的实现：应用里有名为 className 的类时用它，否则用内置的 defaultClass；实现经 init(context) 初始化
 */
final class ReflectLoader {

	final Object init(Context context, String name, Class defaultClass, String className) throws Exception {
		Class implClass;
		try {
			implClass = Class.forName(className, true, context.getClassLoader());
		} catch (ClassNotFoundException e) {
			implClass = defaultClass;
		}
		ConfigSource impl = (ConfigSource) implClass.newInstance();
		impl.init(context);
		SdkLoader.cache.put(name, impl.getId());
		return impl;
	}
}
