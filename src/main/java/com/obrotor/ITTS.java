/*
 * Two callbacks for an implementer: an integer init status and a say-completed signal.
 */
package com.obrotor;

public interface ITTS {
	void onInit(int status);
	void SayCompleted();
}
