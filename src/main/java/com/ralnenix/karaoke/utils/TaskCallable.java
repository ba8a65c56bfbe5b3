/*
 * Callable base holding the arguments execute stores before the pool runs it.
 */
package com.ralnenix.karaoke.utils;

import java.util.concurrent.Callable;

abstract class TaskCallable implements Callable {

	Object [] params;

}
