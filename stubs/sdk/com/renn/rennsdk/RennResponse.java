/*
 * 人人网 SDK 的替身：请求成功的应答，应用不读其内容。
 */
package com.renn.rennsdk;

public class RennResponse {
}
