/*
 * Measures and clears the app's cache: getCacheSize sums the byte sizes of the internal cache
 * directory and, when external storage is mounted, the external cache directory, then formats the
 * total with formatFileSize. clearCache walks the same two directories through deleteDir, which
 * removes files depth-first before their parent folder. All methods are static and keep no state.
 */
package com.velrania.medicalsupplies.common.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存工具类,用来统计和清除应用的缓存
 *
 *
 */

public class CacheUtils {

	/**
	 * 获取某个文件夹的大小, 获取的是以byte为单位的大小，最后返回出去的时候要将单位转化
	 *
	 * @param dir
	 *            要扫描的缓存文件对象(文件夹)，这个文件夹我是从别的地方获得的 (它可能是内部存储或者是SD卡)
	 * @return 返回这个文件中直到最后一个文件的总大小，就是从传入的dir中一直到下面的文件统计大小
	 *         并返回到最开始调用的这个方法的地方
	 */
	public static long getDirSize(File dir) {
		// 创建一个变量来记录文件夹大小
		// 假若传入的dir为null，那么直接返回0，知道执行到dir不为null的时候
		long size = 0;
		// A null dir, or one for which listFiles returns null, throws inside the try; the catch
		// then returns whatever size has been summed so far, which is 0 at the top level.
		try {
			// 获取目前目录下的所有文件和文件夹 文件夹也被当作文件存在于dir中
			File[] file = dir.listFiles();
			// 进行判断 是文件还是文件夹
			for (int i = 0; i < file.length; i++) {
				// 调用判断的方法，如果是文件夹就进行递归调用该方法
				if (file[i].isDirectory()) {// 是文件夹，统计文件夹的大小
					// Each nested call has its own try, so an unreadable subfolder adds 0 without
					// stopping its siblings.
					size += getDirSize(file[i]);
				} else {// 是文件，统计文件的大小
					size += file[i].length();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return size;
	}

	/**
	 * 把统计出来的byte转化为M，返回的就是以M或者K为单位的字符串
	 *
	 * @param size
	 *            这个的单位肯定也是byte
	 * @return
	 */
	public static String formatFileSize(double size) {
		// 现在判断文件的大小 决定他的单位
		double kiloByte = size / 1024;
		// Anything under 1024 bytes, including 0, reports as "0K"; each later tier divides by 1024
		// again, e.g. 1536 bytes gives 1.5 KB, printed as "1.50KB".
		if (kiloByte < 1) {
			return "0K";
		}
		double megaByte = kiloByte / 1024;// 这里本来是应该也判断一下的所以应该在本条代码外套一层if
											// else 但是没有这么处理，
		// 感觉这么做也没什么不好的
		if (megaByte < 1) {
			// Building from Double.toString keeps the short decimal form, so half-up rounding to
			// two places works on 1.5 rather than on its binary expansion.
			BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
			return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
					.toPlainString() + "KB";
		}

		double gigaByte = megaByte / 1024;
		if (gigaByte < 1) {
			BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
			return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
					.toPlainString() + "MB";
		}
		double teraBytes = gigaByte / 1024;
		if (teraBytes < 1) {
			BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
			return result3.setScale(2, BigDecimal.ROUND_HALF_UP)
					.toPlainString() + "GB";
		}
		BigDecimal result4 = new BigDecimal(teraBytes);// teraBytes、gigaByte、megaByte、kiloByte
														// 那一个是最准的都是不一定的
		return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
				+ "TB";
	}

	// 需要获取的内部存储或者SD卡缓存
	/**
	 * 传入一个Context对象，通过Context对象获取内部存储的缓存数据和外部的SD卡的缓存数据
	 * 当手机不支持外部存储的时候 返回的数据就只有内部存储的缓存数据
	 *
	 * @param c
	 * @return
	 */
	public static String getCacheSize(Context c) {
		// 调用上面的方法，得到内部存储的缓存数据
		long size = getDirSize(c.getCacheDir());
		// 如果手机有外部存储 我们就再次之前得到的内部存储的缓存数据的基础上加上外部的SD卡缓存
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) { // 这个是判断手机有没有SD卡
			// c.getExternalCacheDir()就是得到外部存储卡中我这个app的固定路径文件
			// 从而统计我的这个app使用的SD卡的总大小
			size += getDirSize(c.getExternalCacheDir());
		}
		// 将统计出来的数据大小，根据转化方法转换成字符串返回出去
		return formatFileSize(size);
	}

	/**
	 * 清除手机中的缓存
	 */
	public static void clearCache(Context c) {
		// 清除内部存储的缓存
		deleteDir(c.getCacheDir());
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			deleteDir(c.getExternalCacheDir());
		}
	}

	// 上面的方法就是用来删除缓存的方法了，里面调用的就是这里的方法 deleteDir(File)
	/**
	 * 传入一个文件 ，如果是文件夹就递归删除，如果是文件就直接删除
	 *
	 * @param dir
	 */
	private static boolean deleteDir(File dir) {
		if (dir != null && dir.isDirectory()) {
			String[] children = dir.list(); // 这一步应该是为了取出子文件中的文件名 为File赋值
			for (int i = 0; i < children.length; i++) {
				boolean success = deleteDir(new File(dir, children[i])); // 这里本身就是递归调用了
				// A child that fails to delete returns false at once, leaving its later siblings
				// and this folder in place.
				if (!success) {
					return false;
				}
			}
		}
		// The folder is deleted last because it must be empty; the top cache directory itself is
		// removed too, and a null dir yields false.
		return dir != null && dir.delete();
	}
}
