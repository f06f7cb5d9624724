package site.obvoro.papi.api;

import cn.cerc.db.core.DataSet;
import cn.cerc.db.core.IHandle;
import cn.cerc.mis.core.IService;

import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * api请求日志表
 */
@RequestMapping(value = "/services/SvrApiRequestLog")
public interface PapiApiRequestLog extends IService {
    /**
     * 根据传入条件查询
     * @param handle
     * @param request
     * @return
     */
    DataSet search(IHandle handle, @PathVariable("dataIn") DataSet request);

    /**
     * 详情查看-dataIn
     * @param handle
     * @param uid
     * @return
     */
    DataSet detailDataIn(IHandle handle, @PathVariable("id") String uid);
    /**
     * 详情查看-info
     * @param handle
     * @param uid
     * @return
     */
    DataSet detail(IHandle handle, @PathVariable("id") String uid);
    /**
     * 统计日志表信息
     * @param handle
     * @param request
     * @return
     */
    DataSet total(IHandle handle, @PathVariable("dataIn") DataSet request);
}
