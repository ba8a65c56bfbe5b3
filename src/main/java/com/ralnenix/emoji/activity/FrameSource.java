/*
 * Decodes a GIF stream into a Vector of CachedFrame objects. Each frame is a full-canvas ARGB_4444
 * bitmap, drawn from its own pixels over a canvas prepared according to the previous frame's
 * disposal method. decode resets state, reads the header and logical screen descriptor, then loops
 * over blocks. Graphic control extensions set delay, disposal and transparency for the next image,
 * the NETSCAPE2.0 application block sets loopCount, and each image descriptor is LZW-decoded and
 * composited. Errors are reported through status rather than exceptions, and each read reports
 * progress to the optional listener.
 */
package com.ralnenix.emoji.activity;

import android.graphics.Bitmap;

import java.io.InputStream;
import java.util.Vector;

public final class FrameSource {

	private boolean aborted;
	protected int width;
	protected int height;
	protected boolean hasGlobalColorTable;
	protected int globalColorTableSize;
	protected int backgroundIndex;
	protected int backgroundColor;
	protected int pixelAspect;
	protected boolean interlaced;
	protected int localColorTableSize;
	protected int frameLeft;
	protected int frameTop;
	protected int frameWidth;
	protected int frameHeight;
	protected int loopCount = 1; // loop count read from the NETSCAPE2.0 block
	protected byte[] pixelStack;
	protected byte[] pixels;
	protected Vector frames; // frames read from current file
	protected int frameCount;
	/**
	 * 0 while decoding succeeds, 1 after malformed or truncated input, and 2 when decode is given
	 * a null stream. isError tests it against 0.
	 */
	protected int status;
	protected short[] prefix;
	protected byte[] suffix;
	protected int lastBackgroundColor;
	protected Bitmap frameBitmap;
	protected int[] globalColorTable;
	protected int[] localColorTable;
	protected int[] activeColorTable;
	/**
	 * One data sub-block. 256 bytes are enough because a sub-block's length is a single byte.
	 */
	protected byte[] block = new byte[256];
	protected int blockSize = 0;
	protected int disposal = 0;
	/**
	 * Disposal method of the previously drawn frame. It decides how the next frame's canvas
	 * starts.
	 */
	protected int lastDisposal = 0;
	protected boolean hasTransparency = false;
	protected int transparentIndex;
	protected int lastFrameLeft;
	protected int lastFrameTop;
	protected int lastFrameWidth;
	protected int lastFrameHeight;
	protected InputStream input;
	protected int delay = 0;
	protected boolean hasLocalColorTable;
	protected boolean stopped = false;

	protected GifProgressListener listener;
	/**
	 * available() at the start of decode. Progress is reported as this minus the bytes still
	 * available.
	 */
	protected long totalBytes;
	protected int blockIndex = 0;
	protected Bitmap previousFrame;

	public FrameSource(GifProgressListener progressListener) {
		this.listener = progressListener;
	}

	private boolean isError() {
		return this.status != 0;
	}

	/**
	 * Reads ncolors RGB triples and packs each into an opaque ARGB int; bytes 0x12 0x34 0x56
	 * become 0xFF123456. The table is always 256 long, so any byte index is in range, and unused
	 * entries stay 0. A short read sets status 1 and returns null.
	 */
	private int[] readColorTable(int ncolors) {
		int nbytes = 3 * ncolors;
		int[] tab = null;
		byte[] c = new byte[nbytes];
		int n = 0;
		try {
			while (n < nbytes) {
				int count = this.input.read(c, n, nbytes - n);
				if (count == -1) {
					break;
				}
				n += count;
			}
			if (this.listener != null) {
				this.listener.onProgress(this.totalBytes
						- this.input.available(), this.totalBytes);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (n < nbytes) {
			this.status = 1;
		} else {
			tab = new int[256];
			int i = 0;
			int j = 0;
			while ((i < ncolors) && !this.aborted) {
				int r = ((int) c[(j++)] & 0xFF);
				int g = ((int) c[(j++)] & 0xFF);
				int b = ((int) c[(j++)] & 0xFF);
				tab[(i++)] = (0xFF000000 | r << 16 | g << 8 | b);
			}
		}
		return tab;
	}

	/**
	 * At end of stream this returns -1 without setting status; only an exception sets status 1.
	 * Callers therefore see -1 as an ordinary value, which the block switch rejects.
	 */
	private int readByte() {
		int curByte = 0;
		try {
			curByte = this.input.read();
			if (this.listener != null) {
				this.listener.onProgress(this.totalBytes
						- this.input.available(), this.totalBytes);
			}
		} catch (Exception e) {
			this.status = 1;
		}
		return curByte;
	}

	/**
	 * Reads a length byte and then that many bytes into block, returning the count read. A
	 * zero-length terminator returns 0, and so does end of stream, which leaves blockSize at -1.
	 */
	private int readBlock() {
		this.blockSize = readByte();
		int n = 0;
		if (this.blockSize > 0) {
			try {
				while (n < this.blockSize) {
					int count = this.input.read(this.block, n, this.blockSize
							- n);

					if (this.listener != null) {
						this.listener.onProgress(this.totalBytes
								- this.input.available(), this.totalBytes);
					}
					if (count == -1) {
						break;
					}
					n += count;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (n < this.blockSize) {
				this.status = 1;
			}
		}
		return n;
	}

	/**
	 * Loops over blocks until the trailer (59), an error, an abort, or a stop request seen after
	 * an image.
	 */
	private void decodeFrames() {
		int lzwMinCodeSize = 0;
		int code = 0;

		boolean done = false;
		while ((!done) && (!isError()) && (!aborted)) {
			int blockIndex = readByte();
			int n;
			switch (blockIndex) {
			// 33 introduces an extension; 249 is a graphic control extension and 255 an
			// application extension.
			case 33:
				switch (readByte()) {
				case 249:
					readByte(); // block size
					n = readByte();
					// Disposal is bits 2 to 4 of the packed byte, and unspecified (0) is treated
					// as 1. For example, packed 0x09 gives disposal 2 with the transparency bit
					// set.
					this.disposal = ((n & 0x1C) >> 2);
					if (this.disposal == 0) {
						this.disposal = 1;
					}
					this.hasTransparency = ((n & 0x1) != 0);

					// The delay is given in hundredths of a second and converted to milliseconds,
					// so 5 becomes 50. A zero delay becomes 100 ms.
					this.delay = (readShort() * 10);
					if (this.delay == 0) {
						this.delay = 100;
					}

					this.transparentIndex = readByte();
					// Consumes the extension's block terminator.
					readByte();
					break;
				case 255:
					readBlock();

					// The first 11 bytes of the block identify the application. Only NETSCAPE2.0
					// is parsed; the rest is skipped.
					String app = "";
					for (int i = 0; i < 11; i++) {
						app = app + (char) this.block[i];
					}
					if (app.equals("NETSCAPE2.0")) {
						readNetscapeLoop();
					} else {
						skipBlocks();
					}
					break;
				default:
					skipBlocks();
				}
				break;
			// 44 is an image descriptor.
			case 44:
				this.frameLeft = readShort();
				this.frameTop = readShort();
				this.frameWidth = readShort();
				this.frameHeight = readShort();
				// readShort is negative only when a read hit end of stream, so this catches
				// truncation. The product check keeps the pixel count within int.
				if ((this.frameLeft < 0) || (this.frameTop < 0)
						|| (this.frameWidth < 0) || (this.frameHeight < 0)
						|| ((long) this.frameWidth * this.frameHeight > Integer.MAX_VALUE)) {
					this.status = 1;
					break;
				}

				n = readByte();
				this.hasLocalColorTable = ((n & 0x80) != 0);

				this.interlaced = ((n & 0x40) != 0);

				// The low three bits give 2 << n entries: n = 0 gives 2 entries and n = 7 gives
				// 256.
				this.localColorTableSize = (2 << (n & 0x7));

				if (this.hasLocalColorTable) {
					this.localColorTable = readColorTable(this.localColorTableSize);
					this.activeColorTable = this.localColorTable;
				} else {
					this.activeColorTable = this.globalColorTable;
					// When the background index is also the transparent index, disposal to
					// background clears to transparent.
					if (this.backgroundIndex == this.transparentIndex) {
						this.backgroundColor = 0;
					}
				}
				if (this.activeColorTable == null) {
					this.status = 1;
				}
				if (isError()) {
					break;
				}
				// A transparent index outside the table disables transparency rather than indexing
				// out of range.
				if (this.hasTransparency
						&& ((this.transparentIndex < 0) || (this.transparentIndex >= this.activeColorTable.length))) {
					this.hasTransparency = false;
				}
				int save = 0;
				// The transparent entry is set to 0 while this frame is composited, so those
				// pixels fail the pixel != 0 test and keep the canvas beneath. It is restored
				// afterwards.
				if (this.hasTransparency) {
					save = this.activeColorTable[this.transparentIndex];
					this.activeColorTable[this.transparentIndex] = 0;
				}
				// The pixel and LZW buffers are reused across frames and grown only when needed.
				// 4096 entries cover every 12-bit code.
				int npix = this.frameWidth * this.frameHeight;
				if ((this.pixels == null) || (this.pixels.length < npix)) {
					this.pixels = new byte[npix];
				}
				if (this.prefix == null) {
					this.prefix = new short[4096];
				}
				if (this.suffix == null) {
					this.suffix = new byte[4096];
				}
				if (this.pixelStack == null) {
					this.pixelStack = new byte[4097];
				}

				lzwMinCodeSize = readByte();
				// Capping the minimum code size at 11 keeps the starting width, lzwMinCodeSize +
				// 1, within 12 bits.
				if ((lzwMinCodeSize < 0) || (lzwMinCodeSize > 11)) {
					this.status = 1;
					break;
				}

				// Example: with a minimum size of 2, clear is 4, end is 5, the first free code is
				// 6, and codes start 3 bits wide with mask 7.
				int clear = 1 << lzwMinCodeSize;
				int endOfInformation = clear + 1;
				int freeCode = clear + 2;

				int oldCode = -1;

				int codeSize = lzwMinCodeSize + 1;

				int codeMask = (1 << codeSize) - 1;
				for (code = 0; code < clear; code++) {
					this.prefix[code] = 0;
					this.suffix[code] = (byte) code;
					if (this.aborted) {
						break;
					}
				}

				if (!this.aborted) {
					int bits = 0;

					int datum = 0;

					int first = 0;

					int count = 0;
					int bi = 0;
					int pi = 0;
					int top = 0;

					// Each pass either pops one pixel from the stack or, when the stack is empty,
					// gathers bits and decodes the next code. Bytes are added above the bits
					// already held, least significant first.
					for (int i = 0; i < npix;) {
						if (top == 0) {
							if (bits < codeSize) {
								if (count == 0) {
									count = readBlock();
									// A zero-length terminator or a failed read stops decoding.
									// The remaining pixels are zero-filled below.
									if (count <= 0) {
										break;
									}
									bi = 0;
								}
								datum += ((int) this.block[bi] & 0xFF) << bits;

								bits += 8;
								bi++;
								count--;
								continue;
							}
							code = datum & codeMask;
							datum >>= codeSize;
							bits -= codeSize;
							// A code past the next free slot cannot be valid. Either that or the
							// end code ends this frame's data.
							if ((code > freeCode) || (code == endOfInformation)) {
								break;
							}
							if (code == clear) {
								codeSize = lzwMinCodeSize + 1;
								codeMask = (1 << codeSize) - 1;
								freeCode = clear + 2;
								oldCode = -1;
								continue;
							}
							// The first code after a clear is a literal and is output directly.
							if (oldCode == -1) {
								this.pixelStack[(top++)] = this.suffix[code];
								oldCode = code;
								first = code;
								continue;
							}
							int inCode = code;
							// The code is not yet in the table, so its string is the previous
							// string plus that string's first byte.
							if (code == freeCode) {
								this.pixelStack[(top++)] = ((byte) first);
								code = oldCode;
							}
							// Walking the prefix chain pushes bytes in reverse, and the pops then
							// emit them in order.
							while (code > clear) {
								this.pixelStack[(top++)] = this.suffix[code];
								code = this.prefix[code];
							}
							first = this.suffix[code] & 0xFF;
							if (freeCode >= 4096) {
								break;
							}
							this.pixelStack[(top++)] = ((byte) first);
							this.prefix[freeCode] = ((short) oldCode);
							this.suffix[freeCode] = ((byte) first);
							freeCode++;
							// The width grows when freeCode reaches a power of two. For example,
							// with width 3 and mask 7, freeCode 8 gives 8 & 7 == 0, so the width
							// becomes 4 and the mask 7 + 8 = 15.
							if (((freeCode & codeMask) != 0) || (freeCode >= 4096)) {
								oldCode = inCode;
								continue;
							}
							codeSize++;
							codeMask += freeCode;
							oldCode = inCode;
							continue;
						}
						top--;
						this.pixels[(pi++)] = this.pixelStack[top];
						i++;
					}

					// Pixels the data did not cover take color index 0.
					for (int i = pi; i < npix; i++) {
						this.pixels[i] = 0;
					}
				}

				// Skips the remaining sub-blocks and their terminator, so the next read lands on a
				// block introducer.
				skipBlocks();
				if (isError()) {
					break;
				}
				this.frameCount += 1;

				this.frameBitmap = Bitmap.createBitmap(this.width, this.height,
						Bitmap.Config.ARGB_4444);

				// Canvas for the whole logical screen. It starts as all 0 (transparent).
				int[] act = new int[this.width * this.height];
				int ii;
				// lastDisposal is 0 for the first image, and after any image without a graphic
				// control extension. The canvas then starts blank.
				if (this.lastDisposal > 0) {
					// Restores the frame before the previous one. For example, at frameCount 4, n1
					// goes from 2 to 1, giving frames[1], the second frame. At frameCount 2, n1 is
					// 0, so there is no frame and the canvas stays blank.
					if (this.lastDisposal == 3) {
						int n1 = this.frameCount - 2;
						if (n1 > 0) {
							n1--;
							this.previousFrame = ((n1 < 0) || (this.frames == null) || (n1 >= this.frames
									.size()) ? null : ((CachedFrame) this.frames
									.elementAt(n1)).image);
						} else {
							this.previousFrame = null;
						}

					}

					if (this.previousFrame != null) {
						this.previousFrame.getPixels(act, 0, this.width, 0, 0,
								this.width, this.height);
						// Disposal 2 clears the last frame's rectangle, clipped to the canvas. It
						// clears to the last background color, or to 0 when the current frame has
						// transparency.
						if (this.lastDisposal == 2) {
							int c = 0;
							if (!this.hasTransparency) {
								c = this.lastBackgroundColor;
							}
							for (ii = 0; ii < this.lastFrameHeight; ii++) {
								int row = this.lastFrameTop + ii;
								if (row >= this.height
										|| this.lastFrameLeft >= this.width) {
									break;
								}
								int n1 = row * this.width
										+ this.lastFrameLeft;
								int n2 = n1 + Math.min(this.lastFrameWidth,
										this.width - this.lastFrameLeft);
								while (n1 < n2) {
									act[(n1++)] = c;
								}
							}
						}
					}
				}

				int pass = 1;
				int inc = 8;
				int iline = 0;
				for (int i = 0; i < this.frameHeight; i++) {
					int line = i;
					if (this.interlaced) {
						if (iline >= this.frameHeight) {
							pass++;
							switch (pass) {
							case 2:
								iline = 4;
								break;
							case 3:
								iline = 2;
								inc = 4;
								break;
							case 4:
								iline = 1;
								inc = 2;
							}

						}

						line = iline;
						iline += inc;
					}
					line += this.frameTop;
					// Rows below the canvas are skipped and rows are cut at the right edge. The
					// source still advances a full frameWidth per row.
					if (line < this.height) {
						int k = line * this.width;
						int dest = k + this.frameLeft;
						int len = dest + this.frameWidth;
						if (len > k + this.width) {
							len = k + this.width;
						}

						int source = i * this.frameWidth;
						while (dest < len) {
							int index = this.pixels[(source++)] & 0xFF;
							int pixel = this.activeColorTable[index];
							if (pixel != 0) {
								act[dest] = pixel;
							}
							dest++;
						}
					}
				}
				this.frameBitmap = Bitmap.createBitmap(act, this.width,
						this.height, Bitmap.Config.ARGB_4444);
				this.frames
						.addElement(new CachedFrame(this, this.frameBitmap, this.delay));
				if (this.hasTransparency) {
					this.activeColorTable[this.transparentIndex] = save;
				}
				// This frame's disposal and rectangle drive the next frame's canvas. The graphic
				// control state is then cleared, so a following image without its own extension
				// gets delay 0 and no transparency.
				this.lastDisposal = this.disposal;
				this.lastFrameLeft = this.frameLeft;
				this.lastFrameTop = this.frameTop;
				this.lastFrameWidth = this.frameWidth;
				this.lastFrameHeight = this.frameHeight;
				this.previousFrame = this.frameBitmap;
				this.lastBackgroundColor = this.backgroundColor;

				this.disposal = 0;
				this.hasTransparency = false;
				this.delay = 0;
				this.localColorTable = null;
				break;
			case 59:
				done = true;
				break;
			case 0:
				break;
			// Any other byte, including -1 at end of stream, sets status 1 and ends the loop.
			default:
				this.status = 1;
			}

			// stopping takes effect only after an image block
			if (blockIndex == 44 && this.stopped)
				done = true;
		}
	}

	/**
	 * Only the "GIF" prefix of the six signature bytes is checked; the version is not.
	 */
	private void readHeader() {
		String id = "";
		for (int i = 0; i < 6; i++) {
			id = id + (char) readByte();
		}
		if (!id.startsWith("GIF")) {
			this.status = 1;
			return;
		}
		readLSD();
		if ((this.hasGlobalColorTable) && (!isError())) {
			this.globalColorTable = readColorTable(this.globalColorTableSize);
			// A background index outside the table leaves backgroundColor unchanged.
			if ((this.globalColorTable != null) && (this.backgroundIndex >= 0)
					&& (this.backgroundIndex < this.globalColorTable.length)) {
				this.backgroundColor = this.globalColorTable[this.backgroundIndex];
			}
		}
	}

	private void readLSD() {
		this.width = readShort();
		this.height = readShort();
		if ((this.width <= 0) || (this.height <= 0)
				|| ((long) this.width * this.height > Integer.MAX_VALUE)) {
			this.status = 1;
		}

		int packed = readByte();
		this.hasGlobalColorTable = ((packed & 0x80) != 0);

		this.globalColorTableSize = (2 << (packed & 0x7));

		this.backgroundIndex = readByte();
		this.pixelAspect = readByte();
	}

	/**
	 * Sub-block id 1 carries a little-endian loop count. Sub-blocks are read until the terminator
	 * or an error.
	 */
	private void readNetscapeLoop() {
		do {
			readBlock();
			if (this.block[0] == 1) {
				int b1 = this.block[1] & 0xFF;
				int b2 = this.block[2] & 0xFF;
				this.loopCount = (b2 << 8 | b1);
			}
			if (this.blockSize <= 0) {
				break;
			}
			if (isError()) {
				break;
			}
		} while (true);
	}

	/**
	 * Little-endian: bytes 0x0A then 0x01 give 266.
	 */
	private int readShort() {
		return readByte() | readByte() << 8;
	}

	/**
	 * Reads sub-blocks until a zero-length terminator, end of stream (blockSize -1), or an error.
	 */
	private void skipBlocks() {
		do {
			readBlock();
			if (this.blockSize <= 0) {
				break;
			}
			if (isError())
				break;
		} while (true);
	}

	/**
	 * Returns the status. The listener gets onStart and onComplete even for a null stream, and
	 * progress treats available() at the start as the whole length.
	 */
	public final int decode(InputStream stream) {
		this.status = 0;
		this.frameCount = 0;
		this.frames = new Vector();
		this.globalColorTable = null;
		this.localColorTable = null;

		if (this.listener != null) {
			this.listener.onStart();
		}

		if (stream != null) {
			this.input = stream;
			try {
				this.totalBytes = this.input.available();
			} catch (Exception e) {
				e.printStackTrace();
			}

			readHeader();
			if (!isError()) {
				decodeFrames();
				if (this.frameCount < 0) {
					this.status = 1;
				}
			}
		} else {
			this.status = 2;
		}

		if (this.listener != null) {
			this.listener.onComplete();
		}

		return this.status;
	}

	/**
	 * Returns the live vector filled by the last decode, or null if decode has not run.
	 */
	public final Vector getFrames() {
		return this.frames;
	}
}
