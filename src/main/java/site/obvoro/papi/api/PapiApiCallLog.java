package site.obvoro.papi.api;

import cn.cerc.db.core.DataSet;
import cn.cerc.db.core.IHandle;
import cn.cerc.mis.core.IService;

import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * api调用日志表
 */
@RequestMapping(value = "/services/SvrApiCallLog")
public interface PapiApiCallLog extends IService {
    /**
     * 根据传入条件查询
     * @param handle
     * @param request
     * @return
     */
    DataSet search(IHandle handle, @PathVariable("dataIn") DataSet request);

    /**
     * 详情查看
     * @param handle
     * @param uid
     * @return
     */
    DataSet detail(IHandle handle, @PathVariable("id") String uid);

    /**
     * 详情查看-API参数信息
     * @param handle
     * @param uid
     * @return
     */
    DataSet detailArg(IHandle handle, @PathVariable("id") String uid);
    /**
     * 统计操作记录信息
     * @param handle
     * @param request
     * @return
     */
    DataSet total(IHandle handle, @PathVariable("dataIn") DataSet request);

}
