package com.dravomex.dynamicpdf.io;

import com.dravomex.dynamicpdf.GeneratorException;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A reference to another object, written with the number that object gets in the output.
 */
class ReferenceSegment extends WriteSource {
	private LinearizedObjectEntry target;

	ReferenceSegment(LinearizedObjectEntry target) {
		this.target = target;
	}

	LinearizedObjectEntry getTarget() {
		return target;
	}

	private byte[] toBytes() {
		return (target.getObjectNumber() + " 0 R").getBytes();
	}

	@Override
	void writeTo(OutputStream output) {
		try {
			output.write(toBytes());
		} catch (IOException ex) {
			throw new GeneratorException(ex.toString());
		}
	}

	@Override
	int length() {
		return toBytes().length;
	}
}
