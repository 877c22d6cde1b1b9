/*
 * Gives app code one static logging entry point. Each call checks LogConfig.enabled and, only when
 * it is true, forwards to LogConfig.delegate. Nothing is logged while logging is disabled or the
 * delegate is null, and changes to LogConfig take effect on the next call.
 */
package app.logger

object LogFacade {
    /**
     * 普通的日志消息
     */
    fun debug(tag:String, msg:String){
        if(!LogConfig.enabled){
            return
        }
        LogConfig.delegate?.debug(tag,msg)
    }

    /**
     * 记录普通的消息为警告事件
     */
    fun warn(tag:String, msg:String){
        if(!LogConfig.enabled){
            return
        }
        LogConfig.delegate?.warn(tag,msg)
    }

    /**
     * 记录错误的描述为日志消息
     */
    fun error(tag:String, msg:String){
        if(!LogConfig.enabled){
            return
        }
        LogConfig.delegate?.error(tag,msg,null)
    }

    fun error(tag:String, msg:String, error:Throwable){
        if(!LogConfig.enabled){
            return
        }
        LogConfig.delegate?.error(tag,msg,error)
    }

    fun error(tag:String, error:Throwable){
        if(!LogConfig.enabled){
            return
        }
        // The throwable's message, which may be null, is used as the log text.
        LogConfig.delegate?.error(tag,error.message,error)
    }


    /**
     * 记录信息描述事件
     */
    fun info(tag:String, msg:String){
        if(!LogConfig.enabled){
            return
        }
        LogConfig.delegate?.info(tag,msg)
    }
}
