package site.obvoro.papi.api;

import cn.cerc.db.core.DataSet;
import cn.cerc.db.core.IHandle;
import cn.cerc.mis.core.IService;

import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 接口所属app信息表
 */
@RequestMapping(value = "/services/SvrApiUserInfo")
public interface PapiApiUserInfo extends IService {
    /**
     * 根据传入条件查询
     * @param handle
     * @param request
     * @return
     */
    DataSet search(IHandle handle, @PathVariable("dataIn") DataSet request);

    /**
     * 添加API
     * @param handle
     * @param request
     * @return
     */
    DataSet append(IHandle handle, @PathVariable("dataIn") DataSet request);

    /**
     * 修改API
     * @param handle
     * @param request
     * @return
     */
    DataSet modify(IHandle handle, @PathVariable("dataIn") DataSet request);

    /**
     * 查看API
     * @param handle
     * @param appCode
     * @param token
     * @return
     */
    DataSet download(IHandle handle, @PathVariable("appCode") String appCode,@PathVariable("token") String token);
}
