/*
 * Requests a gender-swapped image from a cloud API on the IO dispatcher and returns the result
 * URL, or null on any failure. Callers invoke an instance like a function from a coroutine. The
 * request runs through safeApiCall, and the kind of NetworkResult it returns decides whether
 * success or failure is logged, timed and reported to statistics.
 */
package com.ql.xy.genderSwap.domain

import com.ql.xy.business.statistic.Art104
import com.ql.xy.framework.utils.LogUtils
import com.ql.xy.genderSwap.network.NetworkModule
import com.ql.xy.genderSwap.network.payload.GenderSwapPayload
import com.ql.xy.genderSwap.network.response.GenderSwapResultDTO
import com.ql.xy.network.utils.NetworkResult
import com.ql.xy.network.utils.safeApiCall
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ReqNetResultUseCase(
    private val TAG: String = "ReqNet",
    private val tab: String = "4"
) {


    /**
     * errorType is left null on success and carries the error code on failure.
     */
    private fun statisticFuncReturn(
        funcReturn: String,
        errorType: String? = null
    ) {
        //statistic/	function_return	换性别公共	1:调用成功 2:调用失败	调用失败类型
        Art104.post104("function_return", funcReturn, errorType, tab)
    }
    /**
     * Converts elapsed milliseconds to seconds, e.g. 1500 ms gives 1.5.
     */
    private fun stepTime(lastTime:Long) : Float{
        return (System.currentTimeMillis() - lastTime) / 1000.0f
    }
    suspend operator fun invoke(
        imgPath: String,
            desireGender: Int
    ) = withContext(Dispatchers.IO) {
        LogUtils.d(TAG, "【接口请求】开始请求性别转换接口")
        val time = System.currentTimeMillis()
        // Any result other than Success, not only a thrown error, goes to the else branch.
        val reqResult = safeApiCall {
            NetworkModule.providerGoCloudApiService().genderSwap(
                GenderSwapPayload(
                    image_url = imgPath,
                    desiredGender = desireGender,
                    fusionStyleID = 13
                )
            )
        }
        // Stays null unless the Success branch sets it, so null tells the caller the request
        // failed.
        var genderSwapUrl: String? = null
        when (reqResult) {
            is NetworkResult.Success -> {
                LogUtils.d(TAG, "【接口请求】请求接口成功，耗时[${stepTime(time)}]")

                genderSwapUrl = reqResult.data.result_url
                LogUtils.d(TAG, "【接口请求】请求接口成功，结果[${genderSwapUrl}]")
                statisticFuncReturn("1")
            }
            else -> {
                LogUtils.d(TAG, "【接口请求】请求接口失败，耗时[${stepTime(time)}]")
                LogUtils.d(
                    TAG,
                    "【接口请求】请求接口失败，code[${reqResult.errorCode}] desc[${reqResult.errorDesc}]"
                )
                // The error code is converted to text and reported as the failure type.
                statisticFuncReturn("2", "${reqResult.errorCode}")
            }
        }
        return@withContext genderSwapUrl
    }

}
