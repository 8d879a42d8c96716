package yuki11401.sweets.util;

import java.util.ArrayList;
import java.util.List;

/**
 * int の配列の状態を判定／操作するためのユーティリティ。
 * <p>
 * 配列の内容の性質を操作に倣って名付けています。
 */
public abstract class IntArrays {
	/**
	 * 全て 0 かを判定。
	 * 
	 * @param arg
	 *        判定対象。
	 * @return arg が空でなく、すべての値が 0 の時は true を、それ以外は false を返す。
	 * @throws NullPointerException
	 *         arg が null の時。
	 */
	public static final boolean isAllZero(int[] arg) {
		if (arg == null) {
			throw new NullPointerException("Nullはアカンで！");
		}
		// An empty array returns false here, although every element is trivially zero.
		if (arg.length > 0) {
			for (int count = 0; count < arg.length; count++) {
				if (arg[count] != 0) {
					return false;
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * 着目する配列とその選択条件とを比較し、着目する配列内の要素に対して選択条件が <code>0</code> の要素
	 * のみ選択し、コピーして返す。
	 * <p>
	 * 選択条件は着目する配列に対し単に 0 ならば選択となる。
	 * <p>
	 * ただし、選択条件の配列が短い場合は末尾から着目する配列の終端までは選択条件の有無にかかわらず選択する。
	 * 
	 * @param baseArp
	 *        着目する配列。
	 * @param selArp
	 *        選択条件の配列。
	 * @return 選択されたものから構成された、長さが着目する配列と同じ配列。 <br>
	 *         ただし要素のうち選択されなかったものは <code>0</code>
	 *         になります。<br>
	 *         なお対応していない添え字位置の要素は着目する配列の値がそのまま入ります。
	 */
	public static final int[] select(int[] baseArp, int[] selArp) {
		// selArp longer than baseArp throws ArrayIndexOutOfBoundsException; both arrays must be
		// non-null.
		final int result[] = new int[baseArp.length];
		int count;
		// For base {5,6,7} and sel {0,1}, the result is {5,0,7}.
		for (count = 0; (count < selArp.length); ++count) {
			if (selArp[count] == 0) {
				result[count] = baseArp[count];
			} else {
				result[count] = 0;
			}
		}
		// 短い選択対象配列への対応。
		for (; (count < baseArp.length); ++count) {
			result[count] = baseArp[count];
		}
		return result;
	}

	/**
	 * 指定した2次元配列の各要素を、それぞれ添え字の対応する要素同士の足し算。
	 * 
	 * @param arps
	 *        加算したい2次元の値を持つ配列。長短に対応するため要勘定。 <br>
	 *        arps が null の時は NullPointerException を発生させる。
	 * @return 各要素を足し合わせ、合計と同じ長さの配列。 <br>
	 *         長短に対応しているが短いものについては考慮しないので、短いものの要素はすべて合計要素の対応する添え字に含まれるわけではない。
	 */
	public static final int[] sum(int[]... arps) {
		if (arps == null) {
			throw new NullPointerException("Nullはアカンで！");
		}
		int resultLength = 0;
		for (int count = 0, length = arps.length; count < length; ++count) {
			// A null row among arps throws NullPointerException.
			if (resultLength < arps[count].length) {
				resultLength = arps[count].length;
			}
		}
		final int result[] = new int[resultLength];
		for (int count0 = 0, length0 = arps.length; count0 < length0; ++count0) {
			for (int count1 = 0, length1 = arps[count0].length; count1 < length1; ++count1) {
				// Sums can overflow int silently; rows shorter than the longest add nothing past
				// their length.
				result[count1] += arps[count0][count1];
			}
		}
		return result;
	}

	/**
	 * そのまんま、配列内に0以外の要素が存在するかを返す。
	 * 
	 * @param arp
	 *        検索したい配列。
	 * @return 1つでも0以外のものがあれば true を、全て 0 ならば false。空の時は true。
	 */
	public static final boolean anyNonZero(int[] arp) {
		if (arp == null) {
			throw new NullPointerException("Nullはアカンで！");
		}
		if (arp.length > 0) {
			for (int count = 0, length = arp.length; count < length; ++count) {
				if (arp[count] != 0) {
					return true;
				}
			}
			return false;
		}
		// An empty array returns true, the opposite of isAllZero's empty case.
		return true; //empty は戻り値が例外的
	}

	/**
	 * 値が最大の要素（の添え字）を取得するための簡易のメッソド。
	 * 
	 * @param arp
	 *        検索したい配列。
	 * @return 配列の引数が不正な場合は null、そうでなければ標準の {@link ArrayList} で添え字をラップして返す。
	 */
	public static final List indexesOfMax(int[] arp) {
		int max = Integer.MIN_VALUE;
		ArrayList<Integer> result = null;
		if (arp == null) {
			return result;
		}
		// An empty array yields null, the same as a null argument.
		for (int count = 0, length = arp.length; count < length; ++count) {
			if (arp[count] > max) {
				max = arp[count];
				result = new ArrayList<Integer>();
				result.add(count);
			} else if (arp[count] == max) {
				// This catch handles an array made entirely of Integer.MIN_VALUE, where the first
				// equal element arrives before any list exists.
				try {
					result.add(count);
				} catch (NullPointerException e) {
					result = new ArrayList<Integer>();
					result.add(count);
				}
			}
		}
		return result;
	}

	/**
	 * 2値（0,1）の配列について、0 を 1 に、1 を 0 とした逆の値を持つ配列を返す。
	 * 
	 * @param arp
	 *        逆転したい値を持つ配列（オリジナル）。
	 * @return 逆転させた値を持つ配列（コピー）。
	 * @throws NullPointerException
	 *         arp が null の時。
	 */
	public static final int[] invert(int[] arp) {
		if (arp == null) {
			throw new NullPointerException("Nullは、アカンで！");
		}
		final int result[] = new int[arp.length];
		for (int count = 0; count < arp.length; ++count) {
			// Values other than 0 and 1 are not rejected; 3 becomes -2.
			result[count] = 1 - arp[count];
		}
		return result;
	}

	/**
	 * 配列の内容を0（0 の値）で初期化。
	 * <p>
	 * 対象配列のオリジナルを直接変更する。
	 * 
	 * @param arp
	 *        初期化したい配列。そのまんま。
	 * @return 自身と同じ値を返す。
	 */
	public static final int[] clear(int[] arp) {
		for (int count = 0, length = arp.length; count < length; ++count) {
			arp[count] = 0;
		}
		return arp;
	}
}
