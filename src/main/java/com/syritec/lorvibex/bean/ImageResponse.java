/*
 * Response whose result is a single ImageInfo.
 */
package com.syritec.lorvibex.bean;

public class ImageResponse extends BaseResponse
{
    public ImageInfo result;
}
