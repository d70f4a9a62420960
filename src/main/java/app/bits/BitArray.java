/*
 * A growable bit sequence packed into ints, least significant bit first within each word. Each
 * append first calls ensureCapacity and then writes at index size, so the backing array always has
 * room for size bits.
 */
package app.bits;

import java.util.Arrays;

/**
 * 位数组
 */
public final class BitArray implements Cloneable {

	/** 保存位的数组 */
	public int[] bits;

	/** 有效的位数 */
	public int size;

	/**
	 * Starts empty with one zeroed word, so the first 32 appends need no growth.
	 */
	public BitArray() {
		size = 0;
		bits = new int[1];
	}

	/**
	 * Uses the given array directly as storage; size should not exceed bits.length * 32.
	 */
	public BitArray(int[] bits, int size) {
		this.bits = bits;
		this.size = size;
	}

	@Override
	public final Object clone() {
		// The clone gets its own copy of the words, so later appends to either object leave the
		// other unchanged.
		return new BitArray(bits.clone(), size);
	}

	/**
	 * 追加一位
	 * 
	 * @param newBit 新的值
	 */
	public final void append(boolean newBit) {
		ensureCapacity(size + 1);
		if (newBit) {
			// Bit 37 goes to word 37 / 32 = 1 at shift 37 & 0x1F = 5. A false bit is left as the
			// zero the array already holds.
			bits[size / 32] |= 1 << (size & 0x1F);
		}
		size++;
	}

	/**
	 * 追加另一个位数组的全部位
	 * 
	 * @param other 要追加的位数组
	 */
	public final void appendAll(BitArray other) {
		final int element_size = other.size;
		ensureCapacity(size + element_size);
		for (int i = 0; i < element_size; ++i) {
			append(other.getBit(i));
		}
	}

	/**
	 * 填充内部位
	 * 
	 * @param value 位值
	 * @param numBits 位值个数
	 */
	public final void appendBits(int value, int numBits) {
		if (numBits < 0 || numBits > 32) {
			throw new IllegalArgumentException("Num bits must be between 0 and 32");
		}
		ensureCapacity(size + numBits);
		for (int numBitsLeft = numBits; numBitsLeft > 0; numBitsLeft--) {
			// Bits are taken from value's high end down, so appendBits(0b101, 3) appends 1, 0, 1.
			append(((value >> (numBitsLeft - 1)) & 0x01) == 1);
		}
	}

	/**
	 * 确保内部数组能容纳指定数量的位
	 * 
	 * @param minSize 需要的位数
	 */
	public final void ensureCapacity(final int minSize) {
		if (minSize > bits.length * 32) {
			// Grows only to the needed word count: minSize 33 with one word gives (33 + 31) / 32 =
			// 2 words.
			int[] newBits = new int[(minSize + 31) / 32];
			System.arraycopy(bits, 0, newBits, 0, bits.length);
			bits = newBits;
		}
	}

	@Override
	public final boolean equals(Object o) {
		if (!(o instanceof BitArray)) {
			return false;
		}
		BitArray other = (BitArray) o;
		return size == other.size && Arrays.equals(bits, other.bits);
	}

	/**
	 * 读取指定位置的位
	 * 
	 * @param i 坐标索引
	 * @return 该位是否为1
	 */
	public final boolean getBit(int i) {
		// Reads the raw word without checking i against size. An index past the array length
		// throws ArrayIndexOutOfBoundsException.
		return (bits[i / 32] & (1 << (i & 0x1F))) != 0;
	}

	public final int getSizeInBytes() {
		// Rounds up, so 9 bits need 2 bytes.
		return (size + 7) / 8;
	}

	@Override
	public final int hashCode() {
		return 31 * size + Arrays.hashCode(bits);
	}

	/**
	 * 每8位前加一个空格，置位显示X，否则显示.
	 */
	@Override
	public final String toString() {
		StringBuilder result = new StringBuilder(size / 8 + size + 1);
		for (int i = 0; i < size; i++) {
			if ((i & 0x07) == 0) {
				result.append(' ');
			}
			result.append(getBit(i) ? 'X' : '.');
		}
		return result.toString();
	}

}
