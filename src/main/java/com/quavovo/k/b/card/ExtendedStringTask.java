/*
 * Reuses the parent's single-value parameters and reply handling, changing only the server command
 * the request targets.
 */
package com.quavovo.k.b.card;

import com.quavovo.config.ServerCommands;
import com.quavovo.k.b.request.SingleFieldTask;

public class ExtendedStringTask extends SingleFieldTask {

	public ExtendedStringTask(String text) {
		super(text);
	}

	@Override
	public String getPath() {
		return ServerCommands.extendedString;
	}

}
