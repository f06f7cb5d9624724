package site.obvoro.papi.api;

import cn.cerc.db.core.DataSet;
import cn.cerc.db.core.IHandle;
import cn.cerc.mis.core.IService;

import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * api阈值限制config表
 */
@RequestMapping(value = "/services/SvrApiThreshold")
public interface PapiApiThreshold extends IService {
    /**
     * 根据传入条件查询
     * @param handle
     * @param request
     * @return
     */
    DataSet search(IHandle handle, @PathVariable("dataIn") DataSet request);

    /**
     * 添加api阈值
     * @param handle
     * @param request
     * @return
     */
    DataSet append(IHandle handle, @PathVariable("dataIn") DataSet request);

    /**
     * 修改api阈值
     * @param handle
     * @param request
     * @return
     */
    DataSet modify(IHandle handle, @PathVariable("dataIn") DataSet request);

    /**
     * 查看api阈值
     * @param handle
     * @param apiCode
     * @return
     */
    DataSet download(IHandle handle, @PathVariable("apiCode") String apiCode, @PathVariable("thresholdType") String thresholdType);
    /**
     * 查看api阈值 获取限流的次数
     * @param handle
     * @param apiCode
     * @return
     */
    DataSet getCallCount(IHandle handle, @PathVariable("apiCode") String apiCode);
}
